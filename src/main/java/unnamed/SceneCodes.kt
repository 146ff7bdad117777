/*
 * Holds scene identifiers and intent extra keys, and maps scene names to integer codes in two
 * ways: a code by position from SceneCodeLookup and a code by group from sceneCodeOf. Each code
 * map is filled once, by an init block, when its object is first used. Both mappings depend on the
 * contents and order of SceneNames.
 */
package unnamed

import android.content.Intent

object SceneCodes {
    val sceneKeyA = StringCipher.decrypt("")
    val sceneKeyB = StringCipher.decrypt("")
    val sceneKeyC = StringCipher.decrypt("")
    val sceneKeyD = StringCipher.decrypt("")
    val sceneKeyE = StringCipher.decrypt("")

    object SceneNames {
        val sceneTag0 = StringCipher.decrypt("")
        val sceneTag1 = StringCipher.decrypt("")
        val sceneTag2 = StringCipher.decrypt("")
        val sceneTag3 = StringCipher.decrypt("")
        val sceneTag4 = StringCipher.decrypt("")
        val sceneTag5 = StringCipher.decrypt("")
        val sceneTag6 = StringCipher.decrypt("")
        val sceneTag7 = StringCipher.decrypt("")
        val sceneTag8 = StringCipher.decrypt("")
        val sceneTag9 = StringCipher.decrypt("")
        val sceneTag10 = StringCipher.decrypt("")
        val sceneTag11 = StringCipher.decrypt("")
        val secondaryScenes = arrayOf(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
        val primaryScenes = arrayOf(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )

        // The order is one leading entry, then secondaryScenes, then primaryScenes;
        // SceneCodeLookup numbers by this order, so inserting or reordering entries shifts later
        // codes.
        val allScenes: List<String> = buildList {
            add(StringCipher.decrypt(""))
            addAll(secondaryScenes)
            addAll(primaryScenes)
        }
    }

    object SceneCodeLookup {
        /**
         * Both maps are declared above the init block so they exist when populateCodes runs.
         */
        private val firstCodes = mutableMapOf<String, Int>()
        private val secondCodes = mutableMapOf<String, Int>()

        init {
            populateCodes()
        }

        // Codes follow each scene's position in allScenes, starting at 1001 and 2001.
        private fun populateCodes() {
            val scenes = SceneNames.allScenes
            scenes.forEachIndexed { index, scene ->
                firstCodes[scene] = 1000 + index + 1
                secondCodes[scene] = 2000 + index + 1
            }
        }

        fun lookupFirstCode(scene: String, defaultCode: Int = 9547): Int =
            firstCodes[scene] ?: defaultCode

        fun lookupSecondCode(scene: String, defaultCode: Int = 7547): Int =
            secondCodes[scene] ?: defaultCode
    }

    /**
     * Must stay above the init block: initializers run in order, and otherwise initSceneCodes
     * would write to an uninitialized map.
     */
    private val sceneCodes = mutableMapOf<String, Int>()

    private fun initSceneCodes() {
        val primary = SceneNames.primaryScenes
        val secondary = SceneNames.secondaryScenes

        // The leading entry gets 1000, primary 1002, secondary 1001; because secondary is written
        // last, a name in both arrays ends with 1001.
        sceneCodes[StringCipher.decrypt("")] = 1000
        primary.forEach { scene -> sceneCodes[scene] = 1002 }
        secondary.forEach { scene -> sceneCodes[scene] = 1001 }
    }

    init {
        initSceneCodes()
    }

    // Unknown scenes map to -1.
    fun sceneCodeOf(scene: String): Int = sceneCodes[scene] ?: -1

    object NotificationIntents {
        val extraShowFlag = StringCipher.decrypt("")
        val sceneParamName = StringCipher.decrypt("")
        val extraTag2 = StringCipher.decrypt("")
        val extraNotificationId = StringCipher.decrypt("")
        val extraTag4 = StringCipher.decrypt("")
        val extraTag5 = StringCipher.decrypt("")
        val extraTag6 = StringCipher.decrypt("")
        val extraTag7 = StringCipher.decrypt("")
        val extraTag8 = StringCipher.decrypt("")

        fun putNotificationExtras(
            intent: Intent,
            notificationId: Int,
            scene: String
        ) {
            intent.putExtra(extraShowFlag, true)

            // For this one scene the id is also stored under another key, even when it is -1,
            // along with a fixed 1 and a true flag.
            if (scene == StringCipher.decrypt("")) {
                intent.putExtra(StringCipher.decrypt(""), notificationId)
                intent.putExtra(StringCipher.decrypt(""), 1)
                intent.putExtra(StringCipher.decrypt(""), true)
            }

            // An id of -1 leaves extraNotificationId unset.
            if (notificationId != -1) {
                intent.putExtra(extraNotificationId, notificationId)
            }
        }
    }
}
