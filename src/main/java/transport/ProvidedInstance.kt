package transport

/** The instance ComponentPolicy mode 1 provides; [kind] says which. */
class ProvidedInstance(val kind: Int)
