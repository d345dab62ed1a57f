package com.lorbelia.framework.util;

import java.util.UUID;

/**
 * 埋点批次id
 */
public class BatchUtils {

    /**
     * 本次进程的批次id，首次取用时生成
     */
    private static String batchId;

    /**
     * 生成一个新的唯一id：32位十六进制
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized String getId() {
        if (batchId == null) {
            batchId = generateId();
        }
        return batchId;
    }
}
