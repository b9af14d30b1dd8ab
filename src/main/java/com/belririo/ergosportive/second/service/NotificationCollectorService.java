/*
 * Subclass of the JPush JCommonService that adds no behaviour of its own.
 */
package com.belririo.ergosportive.second.service;

import cn.jpush.android.service.JCommonService;

public class NotificationCollectorService
        extends JCommonService {
}
