/*
 * Holds a chat message's text, kind and time; translatedContent starts null and is the only part
 * that can change.
 */
package kr.pelvara.common.chatting

import java.util.Date

/**
 * A chat message; translatedContent is its translation, when there is one.
 */
class Message(val content: String, val type: MessageType, val date: Date) {
    var translatedContent: String? = null

    enum class MessageType { OTHER_TEXT }
}
