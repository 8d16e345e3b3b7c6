/*
 * Checks the home screen's proposal form: a blank entry gets a field error, and a filled one
 * reaches the backend's store, shows the success dialog and empties the field.
 */
package com.jaldeno.mycourse;

import android.view.View;
import android.widget.EditText;

import com.jaldeno.mycourse.backend.Backend;
import com.jaldeno.mycourse.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ProposeTest extends HomeHarness {

    @Test
    public void proposalIsSentConfirmedAndCleared() throws Exception {
        startHome();
        View form = open(R.id.nav_propose).getView();
        EditText content = form.findViewById(R.id.etContent);
        // Counting the proposals first lets the test find its own entry at index before, whatever
        // earlier tests left in the store that lives for the whole JVM.
        int before = Backend.store().proposals().size();

        content.setText("   ");
        form.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(content.getError());
        idleFor(100); // the button takes taps again

        // The nanoTime suffix makes the text unique, so the content check cannot pass on an older
        // proposal.
        String text = "دورة بايثون " + System.nanoTime();
        content.setText(text);
        form.findViewById(R.id.btnSubmit).performClick();
        // The store is read only after the success message shows, so the request has reached the
        // backend by then.
        await(() -> "تم إرسال مقترحك بنجاح".equals(latestDialogMessage()));
        List<Store.Proposal> proposals = Backend.store().proposals();
        assertEquals(before + 1, proposals.size());
        Store.Proposal last = proposals.get(before);
        assertEquals(text, last.content());
        assertEquals(1, last.studentId());
        assertEquals("", content.getText().toString());
    }
}
