package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Fetches 4 hours of programs for the last played channel, starting from the closest 4 hour UTC time chunk
 * (00, 04, 08, 12, 16, 20), and then schedules the next fetch at a random point within the last
 * {@link #RANGE} milliseconds before the end of the fetched chunk.
 */
public class ProgramsFetchSchedulerImpl implements ProgramsFetchScheduler
{
    private static final String LOG_TAG = "ProgramsFetchSchedulerImpl";

    private final Logger logger = Loggers.logger;

    /**
     * 4 hours, 4 × 3,600,000 ms. Keep this in step with HOURS_IN_CHUNK.
     */
    private static final long CHUNK_TIME_IN_MILLIS = 14400000L;

    private static final int HOURS_IN_CHUNK = 4;

    /**
     * 45 minutes, 45 × 60,000 ms. This is the window before a chunk's end in which the next chunk
     * may be fetched.
     */
    private static final int RANGE = 2700000;

    /**
     * Passed as the page size so one request returns the whole chunk.
     */
    private static final int UNLIMITED_PAGE_SIZE = 99999;

    private final Object backgroundWorkerAcquireToken = new Object();

    private final ChannelsGateway channelsGateway;

    private final ChannelSettings channelSettings;

    private final Dispatcher backgroundWorker;

    /**
     * Start of the most recently fetched time chunk per channel, so the same chunk is not fetched again.
     */
    private Map<ChannelId, Long> channelIdToFetchStartTimeMap = new HashMap<>();

    /**
     * Constructs new {@link com.Prilano.OnDemand.common.program.ProgramsFetchSchedulerImpl}.
     *
     * @param channelsGateway   gateway to get program grid
     * @param channelSettings   settings to know which channel was last played
     * @param workerProvider    provides the background worker for scheduled calls
     */
    public ProgramsFetchSchedulerImpl(final ChannelsGateway channelsGateway,
                                      final ChannelSettings channelSettings,
                                      final WorkerProvider workerProvider)
    {
        this.channelsGateway = channelsGateway;
        this.channelSettings = channelSettings;
        // The worker is acquired once, under a token owned by this instance. Every scheduled run
        // goes through it.
        this.backgroundWorker = workerProvider.acquireWorker("PROGRAMS_PREFETCH", backgroundWorkerAcquireToken);
    }


    @Override
    public void execute(final String tag)
    {
        // The gateway takes a list, so the single channel is wrapped in one.
        List<ChannelId> channelIds = new ArrayList<>();
        ChannelId channelId = channelSettings.getLastPlayedChannelId();
        // no programs are fetched until a channel has been played
        if(!ChannelId.NULL.equals(channelId)) {
            channelIds.add(channelId);

            Long lastFetchedStartTime = channelIdToFetchStartTimeMap.get(channelId);
            // A fetch happens on the first run for a channel, or once now is within RANGE of the
            // last chunk's end. For example, with a chunk of 08:00–12:00 a fetch is allowed from
            // 11:15. Otherwise nothing is fetched and nothing is scheduled.
            if (lastFetchedStartTime == null || lastFetchedStartTime + CHUNK_TIME_IN_MILLIS - System.currentTimeMillis() <= RANGE) {
                long timeStart;
                if (lastFetchedStartTime == null) {
                    timeStart = getClosestChunkStartTime();
                } else {
                    // The start advances one chunk per run, even if several chunks have passed. A
                    // run far behind schedules itself with delay 0 and catches up one chunk at a
                    // time.
                    timeStart = lastFetchedStartTime + CHUNK_TIME_IN_MILLIS;
                }
                // This is recorded before the request, so a failed request is not retried. The
                // next run moves on to the following chunk.
                channelIdToFetchStartTimeMap.put(channelId, timeStart);

                logger.debug(LOG_TAG, "Prefetching " + HOURS_IN_CHUNK + " hours of programs starting at "
                        + FormatTime.getUTCDateString(timeStart) + " for showTransition. channel=" + channelId);

                long timeEnd = timeStart + CHUNK_TIME_IN_MILLIS;
                try {

                    channelsGateway.getEpgGrid(
                            channelIds,
                            timeStart,
                            timeEnd,
                            UNLIMITED_PAGE_SIZE,
                            true,
                            false);
                } catch (Exception ex) {
                    // errors are ignored
                }

                // This runs even when the request threw, so prefetching continues.
                scheduleNextInvocation(timeEnd, tag);
            }
        }

    }

    private void scheduleNextInvocation(final long chunkEndTime, final String commandTag)
    {
        Random random = new Random();
        // The next run lands at a random point up to RANGE before the chunk's end, clamped to 0 if
        // that point is already past. For example, with an end of 12:00, now 08:00 and a random 30
        // minutes, the run fires at 11:30. Because nextInt(RANGE) is below RANGE, an on-time run
        // always passes the check in execute.
        long dynamicDelay = Math.max(chunkEndTime - random.nextInt(RANGE) - System.currentTimeMillis(), 0);

        backgroundWorker.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                // The last played channel is read again at run time, so the scheduled run follows
                // any channel change.
                execute(commandTag);
            }

        }, dynamicDelay);
    }

    /**
     * Returns time in milliseconds of closest past time chunk boundary.
     * Chunk consist of HOURS_IN_CHUNK hours starting at 00. The hours of window start in such a
     * way that first element of that sequence is divisible by HOURS_IN_CHUNK.
     * E.g. for HOURS_IN_CHUNK = 4 there are possible chunks:
     * 00:00:00-03:59:59
     * 04:00:00-07:59:59
     * 08:00:00-11:59:59
     * 12:00:00-15:59:59
     * 16:00:00-19:59:59
     * 20:00:00-23:59:59
     *
     * So e.g. for 04:10 the chunk starts at 04:00
     *
     * @return UTC time of closest chunk start
     */
    private long getClosestChunkStartTime()
    {
        return getChunkStartTime(System.currentTimeMillis()).getTimeInMillis();
    }

    /**
     * Calculates the beginning of the chunk containing given time
     *
     * @param timeInMillis given time
     * @return calendar set at UTC start time of the chunk containing given time
     */
    private Calendar getChunkStartTime(long timeInMillis)
    {
        // UTC keeps chunk boundaries independent of the device time zone.
        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcCalendar.setTimeInMillis(timeInMillis);
        setCalendarToRoundHour(utcCalendar);

        int hours = utcCalendar.get(Calendar.HOUR_OF_DAY);
        // This floors the hour to a multiple of HOURS_IN_CHUNK. For example, 14 gives 14 − 2 = 12.
        utcCalendar.set(Calendar.HOUR_OF_DAY, hours - (hours % HOURS_IN_CHUNK));
        return utcCalendar;
    }

    /**
     * Sets calendar time to the beginning of its hour
     *
     * @param calendar calendar to set
     */
    private static void setCalendarToRoundHour(Calendar calendar)
    {
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

}
