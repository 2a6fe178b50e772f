package od

/**
 * The user's answer to the room game's question, typed into the room's input.
 */
class GameAnswerEvent {
    var answer: String = ""
        private set

    fun withAnswer(answer: String): GameAnswerEvent {
        this.answer = answer
        return this
    }
}
