package com.lorbelia.view.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 把 res/xml 中的偏好定义解析为 BasePreference 树. 标签为本包的类名(如 PreferenceGroup、
 * KeyPreference、LabelKeyPreference)或完整类名; PreferenceGroup 的子标签成为它的子项.
 */
public class PreferenceInflater {

    private final Context context;

    public PreferenceInflater(Context context) {
        this.context = context;
    }

    /**
     * @return 根偏好, 文件为空时为 null
     */
    public BasePreference inflate(int xmlResId) {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Deque<BasePreference> stack = new ArrayDeque<>();
            BasePreference root = null;
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    BasePreference preference = create(parser.getName(), attrs);
                    if (stack.isEmpty()) {
                        root = preference;
                    } else if (stack.peek() instanceof PreferenceGroup) {
                        ((PreferenceGroup) stack.peek()).addChild(preference);
                    }
                    stack.push(preference);
                } else if (type == XmlPullParser.END_TAG) {
                    stack.pop();
                }
            }
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("bad preference xml " + xmlResId, e);
        } finally {
            parser.close();
        }
    }

    private BasePreference create(String name, AttributeSet attrs) {
        String className = name.indexOf('.') < 0 ? getClass().getPackage().getName() + "." + name : name;
        try {
            Constructor<? extends BasePreference> constructor = Class.forName(className)
                    .asSubclass(BasePreference.class).getConstructor(Context.class, AttributeSet.class);
            return constructor.newInstance(context, attrs);
        } catch (Exception e) {
            throw new IllegalArgumentException("unknown preference " + name, e);
        }
    }
}
