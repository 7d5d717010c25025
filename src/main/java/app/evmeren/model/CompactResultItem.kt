package app.evmeren.model

/** One Starline win of the user, as the win history lists it. */
class CompactResultItem {
    var title: String = ""
    var subtitle: String = ""
    var number: String = ""
    var value: String = ""
    var label: String = ""
    var footer: String = ""
}
