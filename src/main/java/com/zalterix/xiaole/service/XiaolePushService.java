package com.zalterix.xiaole.service;

import com.igexin.sdk.PushService;

/**
 * Adds nothing; all behaviour comes from PushService.
 */
public class XiaolePushService extends PushService {
}
