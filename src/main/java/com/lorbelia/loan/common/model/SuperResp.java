package com.lorbelia.loan.common.model;

import com.lorbelia.framework.net.model.BaseResp;

/**
 * <p>描述：[所有响应的顶级实现]。<br/></p>
 */
public class SuperResp extends BaseResp {
}
