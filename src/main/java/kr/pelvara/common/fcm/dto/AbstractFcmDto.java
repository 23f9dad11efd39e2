/*
 * Subclasses map a push payload to a chat Message and a notification line; only getChatMessage is
 * open to other packages.
 */
package kr.pelvara.common.fcm.dto;

import kr.pelvara.common.chatting.Message;

/**
 * A push message: the chat message that it carries, and the line its notification shows.
 */
public abstract class AbstractFcmDto {
    public abstract Message getChatMessage();

    protected abstract String getNotificationMessage();
}
