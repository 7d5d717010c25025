package app.support

/** The certificate a package is signed with, to compare against the known ones. */
class SignatureHash(bytes: ByteArray) : KnownSignature(bytes)
