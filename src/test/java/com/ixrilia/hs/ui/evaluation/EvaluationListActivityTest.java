/*
 * The test opens the list with a long id extra of 77 and waits until the adapter holds both
 * evaluations from the stub's answer. It then checks the request's object_id. The second row is
 * created and bound by hand instead of laying out the list, so a row can be read without measuring
 * the RecyclerView.
 */
package com.ixrilia.hs.ui.evaluation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.evaluation.list_evaluation.EvaluationListActivity;
import com.ixrilia.hs.widget.ExpandableTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A product's evaluations, opened with the product id as the product page's evaluation row does:
 * they are asked for by object id and listed with author and text.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationListActivityTest {

    @Test
    public void listsTheProductsEvaluations() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_2/lottery/getGoodsEvaluation", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"content\":\"Fresh and fragrant\",\"user_name\":\"Ann\",\"avatar\":\"\",\"img\":[],\"user_id\":3},"
                + "{\"content\":\"A bit bitter\",\"user_name\":\"Bob\",\"avatar\":\"\",\"img\":[],\"user_id\":4}]}");
        // The id is put as a long, yet it is expected as the text "77" in the query.
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), EvaluationListActivity.class).putExtra("id", 77L);
        EvaluationListActivity activity = Robolectric.buildActivity(EvaluationListActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("77", backend.calls("appv6_2/lottery/getGoodsEvaluation").get(0).query.get("object_id"));
        // createViewHolder and bindViewHolder run the adapter's own create and bind steps for
        // position 1, Bob's evaluation, using that position's view type.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Bob", ((TextView) row.itemView.findViewById(R.id.tv_nick_name)).getText().toString());
        // The content view is an ExpandableTextView, whose getText is expected to give the full
        // evaluation text.
        assertEquals("A bit bitter", ((ExpandableTextView) row.itemView.findViewById(R.id.tv_content)).getText().toString());
    }
}
