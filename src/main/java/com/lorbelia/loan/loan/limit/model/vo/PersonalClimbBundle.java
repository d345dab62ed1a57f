/*
 * Pairs a personal data response with a product climb response so both can be handed around as one
 * value.
 */
package com.lorbelia.loan.loan.limit.model.vo;

/**
 * 描述：获取个人信息资料和权限信息的合并结果
 */
public class PersonalClimbBundle {

    public PersonalDataResp personalData;
    public QueryProductClimbResp productClimb;

}
