/*
 * Binds each project from a project query into an item_select_project row, filling tv_project with
 * its projectName and showing no other field.
 */
package com.lorbelia.loan.product.adapter;

import com.lorbelia.loan.R;
import com.lorbelia.loan.product.model.vo.QueryProjectsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class ProjectAdapter extends BaseRecyclerAdapter<QueryProjectsResp.ProjectsResp.Project,BaseRecyclerViewHolder> {
    public ProjectAdapter(List<QueryProjectsResp.ProjectsResp.Project> data) {
        super(R.layout.item_select_project,data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, QueryProjectsResp.ProjectsResp.Project item) {
        helper.setText(R.id.tv_project,item.projectName);
    }
}
