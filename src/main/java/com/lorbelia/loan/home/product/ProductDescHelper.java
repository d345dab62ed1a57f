/*
 * Turns a configured product description into a list of display lines. Missing positions are
 * filled from built-in strings, so a normal result has five entries.
 */
package com.lorbelia.loan.home.product;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 配置的产品描述</br>
 */
public class ProductDescHelper {

  /**
   * 获取产品描述列表
   */
  public static List<String> getProductDescriptions(String desc) {
    List<String> itemStrings = new ArrayList<String>();
    List<String> itemArray;
    // When StringUtil.isEmpty reports the description empty, all five default strings are used:
    // the info line, then two title and detail pairs.
    if (StringUtil.isEmpty(desc)) {
      itemStrings.add(ResourceUtils.getString(R.string.home_product_info));
      itemStrings.add(ResourceUtils.getString(R.string.home_product_desc1));
      itemStrings.add(ResourceUtils.getString(R.string.home_product_desc1_info));
      itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2));
      itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2_info));
    } else {
      // "|" is treated the same as "/", so both work as separators.
      desc = desc.replace("|", "/");
      String[] itemArr = desc.split("/", 5);
      // String.split drops trailing empty pieces, so "a/b/" gives two items. If every piece is
      // empty, nothing is added and only the four later defaults follow.
      itemArray = Arrays.asList(desc.split("/"));
      itemStrings.addAll(itemArray);
      // Appends the defaults for positions the config left out. For example, "a|b/c" becomes
      // "a/b/c", giving three pieces, so desc2 and desc2_info are added for five lines. Five or
      // more pieces get no defaults.
      if (itemArray.size() < 2) {
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc1));
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc1_info));
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2));
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2_info));
      } else if (itemArray.size() < 3) {
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc1_info));
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2));
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2_info));
      } else if (itemArray.size() < 4) {
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2));
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2_info));
      } else if (itemArray.size() < 5) {
        itemStrings.add(ResourceUtils.getString(R.string.home_product_desc2_info));
      }
    }
    return itemStrings;
  }
}
