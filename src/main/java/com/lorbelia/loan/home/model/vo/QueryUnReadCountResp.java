/*
 * Response saying whether unread messages exist, with the newest notice id and system message id
 * from the message center.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class QueryUnReadCountResp extends SuperResp {
    public Response data;

    public static class Response implements Serializable {
		private static final long serialVersionUID = -8831809789183821439L;

		public boolean isHasUnReadMsg;
        public String maxNoticeId;//用户上次消息中心最新消息公告id
        public String maxSystemId;//消息中心登录用户的系统消息id
    }
}
