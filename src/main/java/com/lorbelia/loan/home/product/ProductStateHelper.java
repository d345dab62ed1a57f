/*
 * Maps product records and KYH records to integer UI state codes, writing them into each object's
 * productState field in place. Resolving some statuses also calls LoanPref
 * setCanModifyIdInfo(true), so computing a state has a stored side effect. Product codes run from
 * 1 to 13; KYH codes are 1, 14 and 16 to 25.
 */
package com.lorbelia.loan.home.product;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.limit.util.CodeParser;

import java.util.List;

/**
 * 产品状态</br>
 */
public class ProductStateHelper {

  /**
   * 更新产品状态
   */
  public static List<ProductInfo> updateProductStates(List<ProductInfo> productList, int regStep) {
    // Mutates and returns the same list. When regStep is 0, every state is left untouched.
    // Logged-out users get 1 for every product.
    for (ProductInfo productInfo : productList) {
      if (regStep == 0) {
        continue;
      } else {
        if (!UserInfo.getInstance().isLoggedIn()) {
          productInfo.productState = 1;
        } else {
          productInfo.productState = resolveProductState(productInfo);
        }
      }
    }
    return productList;
  }

  public static int resolveProductState(ProductInfo productInfo) {
    // Any status outside 00–03 keeps the default 1. An empty productId gives 9 before the status
    // is checked.
    int pState = 1;
    if (StringUtil.isEmpty(productInfo.productId)) {
      pState = 9;
    } else if ("00".equals(productInfo.status)) { // 申请中
      // Status "00" with step 1 to 9 gives 3; any other step gives 2.
      pState = productInfo.step > 0 && productInfo.step < 10 ? 3 : 2;
    } else if ("01".equals(productInfo.status)) {
      LoanPref.getInstance().setCanModifyIdInfo(true);
      pState = 4;
    } else if ("03".equals(productInfo.status)) {
      LoanPref.getInstance().setCanModifyIdInfo(true);
      pState = 5;
    } else if ("02".equals(productInfo.status)) { //申请成功
      LoanPref.getInstance().setCanModifyIdInfo(true);
      pState = 6;
      if (!FlagUtil.isEnabled(productInfo.ifValid)) { //是否可用未知或者为0，代表不可用
        // Amounts go through BigDecimal and are compared as float. An unusable product gives 13 if
        // money is owed and 12 if nothing is.
        pState = StringUtil.parseBigDecimal(productInfo.unRepayAmount).floatValue() > 0 ? 13 : 12;  //有欠款，锁定，欠款为0，未激活
      } else { //可用已激活的产品
        //判断是逾期还款还是逾期未还
        if (StringUtil.parseBigDecimal(productInfo.unRepayAmount).floatValue() > 0) { //待还款
          // For example, an enabled product with unRepayAmount "150.00" and overdueStatus "0"
          // gives 8; with overdueStatus "1" it gives 7.
          pState = "1".equals(productInfo.overdueStatus) ? 7 : 8;
        } else {
          //白卡激活没有申请额度
          if (StringUtil.parseBigDecimal(productInfo.creditSumAmt).floatValue() == 0 &&
              (16 == CodeParser.toCode(productInfo.productClass)
                  || 17 == CodeParser.toCode(productInfo.productClass))) {
            pState = 11; //未申请额度
          }
        }
      }
    }
    return pState;
  }

  public static KyhInfo updateKyhState(List<ProductInfo> productList, KyhInfo kyhInfo, int regStep) {
    // Login is checked first, then creditTag: "1" gives 14 and "4" gives 16. Only other tags fall
    // through to resolveKyhState.
    if (!UserInfo.getInstance().isLoggedIn()) {
      kyhInfo.productState = 1;
    } else if (kyhInfo.creditTag.equals("1")) {
      kyhInfo.productState = 14;//卡有惠正在办理中
    } else if (kyhInfo.creditTag.equals("4")) {
      kyhInfo.productState = 16;//非卡有惠白户（即试算、申请、代办中）
    } else {
      kyhInfo.productState = resolveKyhState(kyhInfo);
    }
    return kyhInfo;
  }

  private static int resolveKyhState(KyhInfo kyhInfo) {
    int kyhState;
    // Status "0" gives 17 if step > 0, else 25. "1", "3" and "4" give 18, 19 and 20. Any unlisted
    // status gives 1.
    switch (kyhInfo.creditStatus) {
      case "0":
        kyhState = kyhInfo.step > 0 ? 17 : 25; //卡有惠已申请但没有额度，step>0已激活，否则未激活
        break;
      case "1":
        kyhState = 18;//卡有惠申请中
        LoanPref.getInstance().setCanModifyIdInfo(true);
        break;
      case "3":
        kyhState = 19;//卡有惠信息变更中
        LoanPref.getInstance().setCanModifyIdInfo(true);
        break;
      case "4":
        kyhState = 20;//卡有惠申请失败
        LoanPref.getInstance().setCanModifyIdInfo(true);
        break;
      case "2":
        kyhState = 23;
        LoanPref.getInstance().setCanModifyIdInfo(true);
        // Status "2" starts at 23. A positive totalAmt raises it to 22, or to 21 when overdueFlag
        // is "1"; for example, totalAmt 500 with an overdue flag gives 21. With nothing to draw,
        // frozenState "2" gives 24.
        if (kyhInfo.totalAmt > 0) {//可领取借款
          kyhState = 22;
          if (kyhInfo.overdueFlag.equals("1")) {//逾期UI
            kyhState = 21;
          }
        } else {//没有可领取借款
          if (kyhInfo.frozenState.equals("2")) {
            kyhState = 24;//冻结
          }
        }
        break;
      default:
        kyhState = 1;
        break;
    }
    return kyhState;
  }
}
