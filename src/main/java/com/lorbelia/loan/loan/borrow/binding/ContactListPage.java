/*
 * Shows a vertical list of contacts. initViews finds the RecyclerView. showContacts builds a
 * ContactAdapter for the given list, attaches a linear layout manager and the adapter, then
 * registers the click listener. initViews must run first, because showContacts uses the field it
 * sets.
 */
package com.lorbelia.loan.loan.borrow.binding;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.adapter.ContactAdapter;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class ContactListPage extends BaseDelegate {

    public RecyclerView contactList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_protocol_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        contactList = getView(R.id.recycler_view);
    }

    /**
     * Each call creates a new adapter and layout manager, so the list shown is replaced, not
     * appended to. The listener is attached to that new adapter only.
     */
    public void showContacts(List<ProductAttrResp.Contact> contacts, BaseRecyclerAdapter.OnItemClickListener listener) {
        ContactAdapter adapter = new ContactAdapter(contacts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        contactList.setLayoutManager(layoutManager);
        contactList.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
    }
}
