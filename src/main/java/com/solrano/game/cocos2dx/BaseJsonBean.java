package com.solrano.game.cocos2dx;

/**
 * Base of the beans that common.httpGet reads from JSON.
 */
public class BaseJsonBean {
}
