package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏的 Cocos 主Activity
 */
public class AppActivity extends Cocos2dxActivity {
}
