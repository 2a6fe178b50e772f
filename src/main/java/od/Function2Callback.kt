package od

/** EventBus event: the room reward countdown is over and its reward is to be claimed. */
class Function2Callback
