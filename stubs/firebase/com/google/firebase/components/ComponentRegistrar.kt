// Stand-in for com.google.firebase.components.ComponentRegistrar (firebase-components is not served):
// only the component list that app.support.ComponentPolicy reads.
package com.google.firebase.components

import components.ComponentInfo

interface ComponentRegistrar {
    /**
     * Holds ComponentInfo items, whereas Firebase's getComponents() returns Component objects.
     */
    val components: List<ComponentInfo>
}
