package bantext

/**
 * A row of the room's chat-ban choices: its text and the ban it stands for, [id] being its
 * duration in seconds; one row is selected (checked) at a time.
 */
open class BanTextItem(val text: String, val id: Long) {
    var isSelected = false

    val isChecked: Boolean
        get() = isSelected

    val duration: Long
        get() = id
}
