package com.garralin.core.bean;

import java.io.Serializable;

/**
 * 本地云数据，经RxBus方法"getShareClouds"发送
 */
public class ShareCloud implements Serializable {
}
