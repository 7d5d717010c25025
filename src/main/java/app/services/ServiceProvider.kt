package app.services

/** Publishes the [identities] bound in the component resolver, with the process-wide [registry]. */
class ServiceProvider(val identities: Set<ServiceIdentity>, val registry: CommonUtils)
