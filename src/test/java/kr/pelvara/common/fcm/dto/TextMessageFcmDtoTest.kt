/*
 * Parses push payloads with Gson into TextMessageFcmDto and checks the chat Message they yield.
 */
package kr.pelvara.common.fcm.dto

import com.google.gson.Gson
import kr.pelvara.common.chatting.Message
import org.junit.Assert.assertEquals
import org.junit.Test

class TextMessageFcmDtoTest {
    private fun parse(json: String) = Gson().fromJson(json, TextMessageFcmDto::class.java).chatMessage

    @Test
    fun aTextPushMessageBecomesAChatMessageWithItsOriginTextAndTranslation() {
        // When both are present, content comes from originMessage rather than message; without
        // originMessage, message is used, as the last check shows.
        val message = parse("""{"originMessage":"안녕하세요","message":"hello","translatedMessage":"Hello"}""")
        assertEquals("안녕하세요", message.content)
        assertEquals(Message.MessageType.OTHER_TEXT, message.type)
        assertEquals("Hello", message.translatedContent)

        assertEquals("hello", parse("""{"message":"hello"}""").content)
    }
}
