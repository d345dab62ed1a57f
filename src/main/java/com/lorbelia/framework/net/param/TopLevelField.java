package com.lorbelia.framework.net.param;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果带这个注解则会作为busiObject集合参数的同级参数
 * 如 huabai字段,busiObject字段 则为上述注解时对应Json格式为
 * {
 *     ...
 *     "huabai":"test",
 *     "busiObject":{
 *
 *     }
 * }
 * 如果不带这个注解则默认会对应Json格式为
 * {
 *     ...
 *     "busiObject":{
 *          "huabai":"test",
 *     }
 * }
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TopLevelField {
}
