/*
 * Robolectric tests of app logging: LoggerUtils calls are caught by a temporary log4j root
 * appender, and InputLogEvent lists round-trip through ConfigAppGlobal storage. The appender is
 * removed in finally, so later tests don't receive its events.
 */
package com.zenderio.printer.cloudwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.amazonaws.services.logs.model.InputLogEvent;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** LoggerUtils writes through log4j; log events are kept. */
@RunWith(RobolectricTestRunner.class)
public class CloudWatchLoggingTest {

    @Test
    public void everyLevelIsWrittenThroughTheLog4jRootLoggerWithItsPrefix() {
        // Events land in this list in the order the appender receives them.
        List<String> written = new ArrayList<>();
        AppenderSkeleton appender = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                written.add(event.getLevel() + " " + event.getRenderedMessage());
            }

            @Override
            public void close() {
            }

            @Override
            public boolean requiresLayout() {
                // No layout is needed because append reads the rendered message itself.
                return false;
            }
        };
        Logger.getRootLogger().addAppender(appender);
        try {
            LoggerUtils.INSTANCE.debug("cart updated");
            LoggerUtils.INSTANCE.info("shift opened");
            LoggerUtils.INSTANCE.warn("paper low");
            LoggerUtils.INSTANCE.error("printer offline");
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        // Each call is logged at DEBUG, with its own level kept only as a bracketed first line, so
        // info("shift opened") arrives as "DEBUG [INFO]" followed by a newline and the message.
        assertEquals(Arrays.asList("DEBUG [DEBUG]\ncart updated", "DEBUG [INFO]\nshift opened",
                "DEBUG [WARN]\npaper low", "DEBUG [ERROR]\nprinter offline"), written);
    }

    @Test
    public void savedLogEventsReadBackInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any save, the stored list reads back as null rather than empty, which needs clean
        // app storage at test start.
        assertNull("nothing stored yet", ConfigAppGlobal.INSTANCE.getLoggingEventList(context));
        List<InputLogEvent> events = Arrays.asList(
                new InputLogEvent().withTimestamp(1718000000000L).withMessage("[INFO]\nshift opened"),
                new InputLogEvent().withTimestamp(1718000004500L).withMessage("[ERROR]\nprinter offline"));
        ConfigAppGlobal.INSTANCE.saveLoggingEvents(context, events);
        // Equal lists mean that order, timestamps and messages all survive the save.
        assertEquals(events, ConfigAppGlobal.INSTANCE.getLoggingEventList(context));
    }
}
