// Stand-in for the support library's notification compat (android.support.v4.b.ae), on the
// framework's Notification.Builder and InboxStyle: only the members the app calls.
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ae {

    /** The notification builder. */
    public static class d {
        private final Notification.Builder builder;

        public d(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }

        /** The small icon. */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** The title. */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** The text. */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** The accent colour. */
        public d b(int color) {
            builder.setColor(color);
            return this;
        }

        /** Whether a tap dismisses the notification. */
        public d a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** What a tap opens. */
        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** The progress bar: a zero max with indeterminate false removes it. */
        public d a(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        /** The expanded style; null clears it. */
        public d a(q style) {
            builder.setStyle(style == null ? null : style.style);
            return this;
        }
    }

    /** The base of the expanded styles. */
    public static abstract class q {
        final Notification.Style style;

        q(Notification.Style style) {
            this.style = style;
        }
    }

    /** The inbox style: a title over one line per entry. */
    public static class f extends q {
        private final Notification.InboxStyle inbox;

        public f() {
            this(new Notification.InboxStyle());
        }

        private f(Notification.InboxStyle inbox) {
            super(inbox);
            this.inbox = inbox;
        }

        /** The title shown when expanded. */
        public f a(CharSequence title) {
            inbox.setBigContentTitle(title);
            return this;
        }

        /** Adds a line. */
        public f b(CharSequence line) {
            inbox.addLine(line);
            return this;
        }
    }
}
