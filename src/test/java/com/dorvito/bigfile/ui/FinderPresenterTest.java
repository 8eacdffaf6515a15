/*
 * Launches the activity under Robolectric and drives its presenter directly, checking the search
 * text and the number picker as the presenter's state changes. Progress text is written only in
 * the PROGRESS state. Setting the state that is already in force must not apply its view changes
 * again.
 */
package com.dorvito.bigfile.ui;

import android.view.View;
import android.widget.TextView;

import com.dorvito.bigfile.AppHost;
import com.dorvito.bigfile.FinderActivity;
import com.dorvito.bigfile.R;
import com.dorvito.bigfile.model.BatchConfig;
import com.dorvito.bigfile.model.BatchState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FinderPresenterTest {

    private FinderActivity activity;
    private FinderPresenter presenter;

    @Before
    public void launch() {
        AppHost.createService();
        activity = AppHost.launch().get();
        // The presenter belongs to the fragment declared in the activity's layout.
        presenter = ((FinderFragment) activity.getFragmentManager().findFragmentById(R.id.finder_fragment)).getPresenter();
    }

    @Test
    public void progressIsShownOnlyWhileInProgress() {
        // A batch named b with no files and capacity 1; only its progress count of 7 matters here.
        BatchState batch = new BatchState(new BatchConfig("b", Collections.<File>emptyList(), 1));
        batch.setProgress(7);
        ConcurrentHashMap<String, BatchState> progress = new ConcurrentHashMap<>();
        progress.put("b", batch);
        TextView searchText = (TextView) activity.findViewById(R.id.search_text);

        // The presenter is not in PROGRESS yet, so this update leaves the text empty.
        presenter.updateProgress(progress);
        assertEquals("", searchText.getText().toString());

        presenter.setState(FinderState.PROGRESS);
        presenter.updateProgress(progress);
        assertEquals("7 files searched", searchText.getText().toString());
    }

    @Test
    public void sameStateTwiceIsAppliedOnce() {
        View picker = activity.findViewById(R.id.number_picker);
        picker.setVisibility(View.GONE);
        // The picker stays hidden, so setting FOLDERS right after launch changed nothing; the test
        // relies on FOLDERS being the starting state.
        presenter.setState(FinderState.FOLDERS);
        assertEquals(View.GONE, picker.getVisibility());

        presenter.setState(FinderState.RESULTS);
        // Coming from RESULTS, FOLDERS is a real change and shows the picker.
        presenter.setState(FinderState.FOLDERS);
        assertEquals(View.VISIBLE, picker.getVisibility());
    }
}
