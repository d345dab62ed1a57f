package com.lorbelia.loan.home.placeholder;

/**
 * 首页占位类<br/>
 */
public class HomePlaceholder {
}
