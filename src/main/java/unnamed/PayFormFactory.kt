package unnamed

import org.json.JSONObject

/**
 * Payout-account forms: builds the form of a pay app from its saved JSON, turns a form into the rows that
 * ContentAdapter shows (FormFieldFactory fields), checks the rows and writes the typed values back into the form.
 * A form is a SettingsJson (account, name, country) unless its JSON says it is a DeviceProfile (detailed form).
 */
object PayFormFactory {

    private val formTypeKey = StringCipher.decrypt("")

    /** The form of a pay app restored from its JSON (an empty form for empty JSON). */
    fun buildForm(app: PayApp?, json: String): BaseForm {
        if (json.isNotEmpty()) {
            val type = try {
                JSONObject(json).optString(formTypeKey)
            } catch (e: Exception) {
                ""
            }
            val detailed = DeviceProfile()
            if (type.isNotEmpty() && type == detailed.formType) {
                return detailed.fromJson(json)
            }
        }
        return SettingsJson().fromJson(json)
    }

    /** A simple form for the pay app with the given account and name. */
    fun buildRequest(appKey: String, account: String, name: String): BaseForm {
        val form = SettingsJson()
        form.firstField.value = account
        form.secondField.value = name
        return form
    }

    /** The editable rows of a form. */
    fun buildItems(app: PayApp, form: BaseForm): List<FormField<*>> {
        val items = ArrayList<FormField<*>>()
        when (form) {
            is SettingsJson -> {
                items.add(FormFieldFactory.createRequiredField(form.firstField.value))
                items.add(FormFieldFactory.createNameField(form.secondField.value))
            }
            is DeviceProfile -> {
                for (holder in detailedFields(form)) {
                    items.add(FormFieldFactory.createRequiredField(holder.value))
                }
            }
        }
        return items
    }

    /** Whether every row is valid; shows the first row's tip when asked to. */
    fun allValid(items: List<FormField<*>>, showTips: Boolean): Boolean {
        for (item in items) {
            if (!item.validate(showTips)) {
                if (showTips) item.showTip()
                return false
            }
        }
        return true
    }

    /** Writes the rows' values back into the form (rows are in buildItems order). */
    fun fillForm(form: BaseForm, items: List<FormField<*>>): BaseForm {
        val holders: List<KeyValueHolder<String>> = when (form) {
            is SettingsJson -> listOf(form.firstField, form.secondField)
            is DeviceProfile -> detailedFields(form)
            else -> emptyList()
        }
        for (i in holders.indices) {
            if (i >= items.size) break
            form.putField(holders[i].key, items[i].value?.toString() ?: "")
        }
        return form
    }

    private fun detailedFields(form: DeviceProfile): List<KeyValueHolder<String>> = listOf(
        form.getUserId(), form.getSessionToken(), form.getContactEmail(), form.getDeviceId(),
        form.getAppVersion(), form.getLocale(), form.getCountryCode(), form.getPlatform(),
        form.getTimezone(), form.getRegion(), form.getOsVersion(), form.getCarrier()
    )
}
