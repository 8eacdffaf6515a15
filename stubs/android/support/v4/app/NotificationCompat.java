// Stand-in for the support library's NotificationCompat, on the framework's Notification.Builder
// and InboxStyle: only the members the app calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    /** The notification builder. */
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Builds the notification. */
        public Notification build() {
            return builder.build();
        }

        /** The small icon. */
        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** The title. */
        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** The text. */
        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** The accent colour. */
        public Builder setColor(int color) {
            builder.setColor(color);
            return this;
        }

        /** Whether a tap dismisses the notification. */
        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** What a tap opens. */
        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** The progress bar: a zero max with indeterminate false removes it. */
        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        /** The expanded style; null clears it. */
        public Builder setStyle(Style style) {
            builder.setStyle(style == null ? null : style.style);
            return this;
        }
    }

    /** The base of the expanded styles. */
    public static abstract class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    /** The inbox style: a title over one line per entry. */
    public static class InboxStyle extends Style {
        private final Notification.InboxStyle inbox;

        public InboxStyle() {
            this(new Notification.InboxStyle());
        }

        private InboxStyle(Notification.InboxStyle inbox) {
            super(inbox);
            this.inbox = inbox;
        }

        /** The title shown when expanded. */
        public InboxStyle setBigContentTitle(CharSequence title) {
            inbox.setBigContentTitle(title);
            return this;
        }

        /** Adds a line. */
        public InboxStyle addLine(CharSequence line) {
            inbox.addLine(line);
            return this;
        }
    }
}
