/*
 * Response whose data is a list of notice entries. Each entry has text, image links, type,
 * terminal, timestamps and a pinned flag, all kept as strings.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class QueryRollMessageResp extends SuperResp {
    public List<RollMessage> data;


    /**
     * 滚动公告与推送消息
     */
    public static class RollMessage implements Serializable {
        /**
         * Fixed so serialized RollMessage objects stay compatible when fields change.
         */
        private static final long serialVersionUID = -2357749077343400943L;
        public String noticeId;//业务ID
        public String title;//名称(标题)
        public String content;//内容
        public String noticeImg;//公告图片
        public String imgUrl;//图片路径
        public String type;//公告类型
        public String terminal;//终端类型
        public String updateTime;//修改时间
        public String createTime;//创建时间
        public String ifTop;//是否置顶
        public String issuer; //发行者
    }
}
