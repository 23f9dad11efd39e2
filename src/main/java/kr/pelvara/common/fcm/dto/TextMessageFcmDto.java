/*
 * Turns a text-message push payload into an OTHER_TEXT chat message and supplies its notification
 * text.
 */
package kr.pelvara.common.fcm.dto;

import androidx.annotation.Keep;

import java.util.Date;

import kr.pelvara.common.chatting.Message;

@Keep
public final class TextMessageFcmDto extends AbstractFcmDto {
    private String originMessage;
    private String message;
    private String translatedMessage;
    private String notificationMessage;

    @Override
    public Message getChatMessage() {
        // Uses originMessage, falling back to message only when it is null; the timestamp is when
        // this method runs, not a time from the payload.
        Message message = new Message(
                originMessage != null ? originMessage : this.message,
                Message.MessageType.OTHER_TEXT,
                new Date()
        );
        // The translation is attached unchanged, so it may be null.
        message.setTranslatedContent(this.translatedMessage);
        return message;
    }

    @Override
    protected String getNotificationMessage() {
        return notificationMessage;
    }
}
