package app.evmeren.model

/**
 * Every field starts as an empty string, so none is ever null.
 */
class DateFilterState {
    var selectedDate: String = ""
    var fromDate: String = ""
    var toDate: String = ""
    var extra: String = ""
}
