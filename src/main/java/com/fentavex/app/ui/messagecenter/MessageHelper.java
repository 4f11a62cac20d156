/*
 * Static helpers for showing a Layer message: one extracts its plain-text content, the other
 * formats a timestamp as a relative date-time string.
 */
package com.fentavex.app.ui.messagecenter;

import android.content.Context;
import android.text.format.DateUtils;

import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.nio.charset.Charset;
import java.util.Date;

public final class MessageHelper {

    public static String getTextContentFromMessage(Message message) {
        String result = null;
        if (message != null) {
            StringBuilder texts = new StringBuilder();
            // Only parts whose MIME type is exactly text/plain, ignoring case, are used; a value
            // with parameters such as a charset suffix does not match. Each part is decoded as
            // UTF-8 and followed by a newline, and trim removes the last one, so parts "Hi" and
            // "there" give "Hi\nthere". A null message gives null, and a message without text
            // parts gives an empty string.
            for (MessagePart part : message.getMessageParts()) {
                String mimeType = part.getMimeType();
                if ("text/plain".equalsIgnoreCase(mimeType)) {
                    texts.append(new String(part.getData(), Charset.forName("UTF-8")));
                    texts.append("\n");
                }
            }
            result = texts.toString().trim();
        }

        return result;
    }

    public static String formatMessageTimestamp(Context context, Date timestamp) {
        // Times are shown relative with minute resolution up to a week back and as an absolute
        // date beyond that. The timestamp must be non-null.
        return DateUtils.getRelativeDateTimeString(context, timestamp.getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0).toString();
    }

    private MessageHelper() {
        // prevent from instantiating
    }

}
