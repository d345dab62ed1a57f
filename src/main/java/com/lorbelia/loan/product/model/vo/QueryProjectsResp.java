package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

/**
 * @Description: 查询楼盘返回报文
 */
public class QueryProjectsResp extends SuperResp {

    public ProjectsResp data;

    public static class ProjectsResp {

        public List<Project> body;

        //楼盘
        public static class Project {
            public String projectId;
            public String projectName;
        }
    }
}
