/*
 * A dialog that shows a title and a numbered list of strings in a RecyclerView, with a close
 * button as its only control. Its Builder stores the title and items, and build() hands them to a
 * new dialog. initViews later uses them to show the title and to create an ItemAdapter over the
 * items. After that, setItems pushes new data into the adapter.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.view.R;
import com.lorbelia.view.listview.recycler.BaseRecyclerAdapter;
import com.lorbelia.view.listview.recycler.RecyclerDivider;
import com.lorbelia.view.listview.recycler.SparseViewHolder;

import java.util.Collection;
import java.util.List;

public class WDAlertList extends WDBaseAlert {

    private static class AlertParams {

        private CharSequence title;
        private List<String> items;

        /**
         * Both values are passed on even when null. A null title stays hidden, because initViews
         * only shows non-empty titles.
         */
        private void apply(WDAlertList dialog) {
            dialog.setTitle(title);
            dialog.setItems(items);
        }
    }

    public static class Builder {

        private AlertParams params;

        public Builder() {
            params = new AlertParams();
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setItems(List<String> items) {
            params.items = items;
            return this;
        }

        public WDAlertList build() {
            WDAlertList dialog = new WDAlertList();
            params.apply(dialog);
            return dialog;
        }

    }

    private CharSequence title;
    private List<String> items;

    private TextView titleView;
    private ItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.view_alert_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        titleView = (TextView) view.findViewById(R.id.title);
        if (!StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.message);
        // Fixed size tells RecyclerView that changes to the items do not change its own size.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider gets the alert_list_divider size and a transparent color.
        listView.addItemDecoration(new RecyclerDivider(getActivity(), ResourceUtils.getDimensionPixelSize(R.dimen.alert_list_divider), ResourceUtils.getColor(R.color.transparent)));
        listView.setFadingEdgeLength(0);
        // The adapter gets whatever list is stored at this point; items set later go through
        // setItems.
        adapter = new ItemAdapter(getActivity(), items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners(View view) {
        super.bindListeners(view);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as in WDAlert: the close click dismisses only while the dialog is
                // showing and the fragment is resumed.
                if (getDialog() != null && getDialog().isShowing() && isResumed()) {
                    dismiss();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Before initViews there is no adapter, so the list is only stored, and it is picked up
        // when the adapter is created.
        if (adapter != null) {
            adapter.setData(items, true);
        }
    }

    class ItemAdapter extends BaseRecyclerAdapter<String> {

        public ItemAdapter(Context context, Collection<String> items) {
            super(context, items, R.layout.view_alert_list_item);
        }

        @Override
        protected void bindItem(SparseViewHolder viewHolder, String item, int index) {
            // The prefix is alert_list_number formatted with the 1-based position, and the item
            // text is appended right after it. Index 0 is formatted with 1, and index 2 with 3.
            StringBuilder sb = new StringBuilder(ResourceUtils.getFormattedString(R.string.alert_list_number, index + 1));
            sb.append(item);
            TextView itemView = (TextView) viewHolder.findView(R.id.item_message);
            itemView.setText(sb.toString());
        }
    }

}
