/*
 * Binds a list of supported banks to a list view, one row per bank showing its name and a line
 * built from its single and daily limits. getView inflates the row layout only when no recycled
 * view is passed in. It caches the two text views in a holder stored as the view's tag, so later
 * calls for recycled rows skip the findViewById lookups.
 */
package com.lorbelia.fastbill.bankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardResp;
import com.lorbelia.loan.R;

import java.util.ArrayList;
import java.util.List;

public class SupportBankAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FBSupportBankCardResp.BankList> bankList = new ArrayList<>();

	public SupportBankAdapter(Context context, List<FBSupportBankCardResp.BankList> bankList){
		// The caller's list replaces the empty default and is not copied, so getCount and getView
		// always read the caller's current contents.
		this.bankList = bankList;
		this.context = context;
		this.inflater =  LayoutInflater.from(context);
	}
	@Override
	public int getCount(){
		return  bankList.size();
	}

	@Override
	public Object getItem(int i){
		return  bankList.get(i);
	}

	@Override
	public long getItemId(int i){
		// The row position doubles as the id, because entries carry no id of their own.
		return  i;
	}

	@Override
	public View getView(int i,View view,ViewGroup viewGroup){
		ViewHolder holder;
		if(view==null){
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.item_fb_support_bank,null);
			holder.nameText=(TextView)view.findViewById(R.id.tv_bankName);
			holder.limitText=(TextView)view.findViewById(R.id.tv_bankLimit);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		holder.nameText.setText(bankList.get(i).bankName);
		// Both limit values fill placeholders in the format string resource, so their order must
		// match the placeholders in that string.
		holder.limitText.setText(context.getString(R.string.format_bank_new_limit,bankList.get(i).singleLimit,bankList.get(i).todayLimit));
		return view;
	}

	private class ViewHolder{
		public TextView nameText;
		public TextView limitText;
	}
}
