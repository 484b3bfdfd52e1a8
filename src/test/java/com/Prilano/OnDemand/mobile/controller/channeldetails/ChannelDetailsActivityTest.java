/*
 * Starts from the main screen, opens the guide, taps the first channel's logo and follows the
 * channel details screen it starts. It then picks tomorrow in the day picker. It checks that the
 * programme list's first visible row starts at tomorrow's midnight, formatted as the device shows
 * times.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.guide.GuideFragmentTest;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Channel details, opened from a channel logo of the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class ChannelDetailsActivityTest {

    @Test
    public void anotherDayPickedShowsThatDaysProgrammes() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        ListView rows = (ListView) GuideFragmentTest.openGuide(main).getView().findViewById(R.id.guideFragment_channelList);
        rows.getChildAt(0).findViewById(R.id.guideChannelRow_logo).performClick();
        ChannelDetailsActivity details = AppHost.next(main, ChannelDetailsActivity.class);
        // The picker must list more than two days before tomorrow can be tapped; the activity's
        // adapter field is read directly for that.
        AppHost.await(() -> details.datePickerAdapter != null && details.datePickerAdapter.getItemCount() > 2);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        // Midnight of tomorrow in the local time zone; both the day label and the expected first
        // time are formed from this one value.
        tomorrow.set(Calendar.MILLISECOND, 0);
        // The label comes from the screen's date formatter class, so tap can find the picker entry
        // by its exact text.
        String label = new DateLabelFormatter(details.getResources()).formatDate(tomorrow);
        TextView day = (TextView) details.findViewById(R.id.channelDetails_dayButton);
        // Opens the picker; tap then waits until the label is shown and clicks the nearest
        // clickable view around it.
        day.performClick();
        BrowseHost.tap(details, label);

        // The day button showing the label confirms the pick took effect before the list is read.
        AppHost.await(() -> label.equals(day.getText().toString()));
        RecyclerView programmes = (RecyclerView) details.findViewById(R.id.channelDetails_programsRecycler);
        String midnight = DateFormat.getTimeFormat(details).format(tomorrow.getTime());
        String first = AppHost.await(() -> {
            int position = ((LinearLayoutManager) programmes.getLayoutManager()).findFirstVisibleItemPosition();
            // The holder may be null while the list is still laying out, and a null result keeps
            // await polling.
            RecyclerView.ViewHolder row = programmes.findViewHolderForAdapterPosition(position);
            return row == null ? null : ((TextView) row.itemView.findViewById(R.id.channelDetailsProgram_time)).getText().toString();
        });
        // Only the row text's prefix is compared, so any text after the time does not matter; a
        // first row starting at any other time fails.
        assertEquals(midnight, first.substring(0, midnight.length()));
    }
}
