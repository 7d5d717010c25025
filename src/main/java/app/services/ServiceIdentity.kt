package app.services

/** A library's identity, as bound in the component resolver. */
class ServiceIdentity
