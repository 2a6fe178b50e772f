package introduction

/**
 * Opens the room's introduction; [isIntroductionEdit] opens it for editing.
 */
class RoomIntroductionEvent(val isIntroductionEdit: Boolean)
