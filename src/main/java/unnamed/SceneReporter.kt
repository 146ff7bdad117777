/*
 * Sends scene error, exposure and click events through tagged loggers obtained from LogFactory.
 * Each method resolves a notification id, where -1 means "derive it from the scene" through
 * SceneCodes. It then takes the scene id from the companion's code table, adds its own int or
 * string parameters and calls report.
 */
package unnamed

/**
 * 场景上报器
 *
 * 负责场景的曝光、点击、错误上报。
 */
class SceneReporter {

    /**
     * 上报场景错误
     *
     * @param notificationId 通知/页面标识
     * @param scene 场景代码
     * @param errorCode 错误码
     * @param errorMsg 错误原因描述
     */
    fun reportError(notificationId: Int = -1, scene: String, errorCode: Int, errorMsg: String = ""){
        // An explicit -1 and the default value are treated alike: both trigger the lookup by
        // scene.
        val nid = if (notificationId == -1) resolveNotificationId(scene) else notificationId
        // The scene id comes from the companion table: a scene registered with 201 is sent as 201,
        // and an unregistered one as -1.
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .withNotificationId(nid)
            .withSceneId(sceneCodeOf(scene))
            .withIntParam(StringCipher.decrypt(""), errorCode)
            .withStringParam(StringCipher.decrypt(""), errorMsg)
            .report()
    }

    /**
     * 上报场景曝光
     */
    fun reportExposure(notificationId: Int = -1, scene: String){
        val nid = if (notificationId == -1) resolveNotificationId(scene) else notificationId
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .withNotificationId(nid)
            .withSceneId(sceneCodeOf(scene))
            .report()
    }

    /**
     * 上报场景点击事件
     *
     * @param notificationId 通知 ID
     * @param scene 场景代码
     * @param clickType 点击类型
     */
    fun reportClick(notificationId: Int, scene: String, clickType: Int){
        // reportClick has no default, but a caller passing -1 still gets the derived id.
        val nid = if (notificationId == -1) resolveNotificationId(scene) else notificationId
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .withNotificationId(nid)
            .withSceneId(sceneCodeOf(scene))
            .withIntParam(StringCipher.decrypt(""), clickType)
            .report()
    }

    /**
     * 按场景解析默认的通知 ID
     */
    private fun resolveNotificationId(scene: String): Int {
        // Uses SceneCodes rather than this class's own sceneCodes table, so the notification id
        // and the scene id come from separate lookups.
        return SceneCodes.sceneCodeOf(scene)
    }

    /** 场景代码查找表 */
    companion object SceneCodeLookup {
        /**
         * 已注册的场景代码映射: 场景字符串 → 对应场景ID
         */
        private val sceneCodes: Map<String, Int> = mapOf(
            StringCipher.decrypt("") to 101,
            StringCipher.decrypt("") to 102,
            StringCipher.decrypt("") to 103,
            StringCipher.decrypt("") to 105,
            StringCipher.decrypt("") to 201,
            StringCipher.decrypt("") to 202,
            StringCipher.decrypt("") to 203,
            StringCipher.decrypt("") to 204,
            StringCipher.decrypt("") to 205,
            StringCipher.decrypt("") to 206,
            StringCipher.decrypt("") to 207,
        )

        /**
         * 根据场景字符串查找对应的场景代码
         *
         * @param scene 场景标识字符串
         * @return 对应场景代码，未找到时返回 -1
         */
        fun sceneCodeOf(scene: String): Int = sceneCodes[scene] ?: -1
    }
}
