package messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** An intent being processed; [completion] is completed when processing ends. */
class IntentTask(val intent: Intent, val completion: TaskCompletionSource<Void?>)
