/*
 * Builds individual input fields for account forms. Every factory returns a FormField<*> made from
 * one of three rule types: FieldValidator, RequiredTextRule or AreaCodeValidator. Each sets the
 * field's value to the given content inside apply and ties the field to a display-name string
 * resource and to one of the text keys declared at the top. The FieldValidator-based fields differ
 * mainly in their list of Kind values and their key, while the RequiredTextRule ones carry an
 * instruction resource instead of an error resource. Several factories share a key and a display
 * name, so the key, not the function name, decides where a value is stored.
 */
package unnamed

import android.annotation.SuppressLint

import com.bounty.wall.plus.rush.R

/**
 * 表单字段工厂 — 根据配置生成不同类型的表单字段
 */
@SuppressLint("ResourceType")
object FormFieldFactory {

    @JvmField val keyEmail = StringCipher.decrypt("")
    @JvmField val keyName = StringCipher.decrypt("")
    @JvmField val keyAddress = StringCipher.decrypt("")
    @JvmField val keyPhone = StringCipher.decrypt("")
    @JvmField val keyState = StringCipher.decrypt("")
    @JvmField val keyRequired = StringCipher.decrypt("")
    @JvmField val keyOptional = StringCipher.decrypt("")
    @JvmField val keyCompany = StringCipher.decrypt("")
    @JvmField val keyBirthday = StringCipher.decrypt("")
    @JvmField val keyCity = StringCipher.decrypt("")
    @JvmField val keyCode = StringCipher.decrypt("")
    @JvmField val keyZip = StringCipher.decrypt("")

    /**
     * 创建邮箱地址字段
     *
     * @param content 邮箱值
     * @return 邮箱字段
     */
    fun createEmailField(content: String): FormField<*>{
        return FieldValidator(
            displayNameId = R.string.bgo_bw_pevec,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.First),
            textKey = keyAddress,
        ).apply { value = content }
    }

    /**
     * 创建姓名字段
     */
    fun createNameField(content: String): FormField<*>{
        // Has its own display name but the same keyName as the area-code phone, address, state,
        // name-only and full-name fields.
        return FieldValidator(
            displayNameId = R.string.gqu_xm_omtcg,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.Fourth),
            textKey = keyName,
        ).apply { value = content }
    }

    /**
     * 创建邮政编码字段
     *
     * @param content 邮政编码
     * @return 邮政编码字段
     */
    fun createPostalField(content: String): FormField<*>{
        // RequiredTextRule takes an instruction resource instead of an error resource, and the
        // postal value is stored under keyCity.
        return RequiredTextRule(
            displayNameId = R.string.ohh_gh_gwdec,
            instructionId = R.string.aka_ec_lwcrh,
            textKey = keyCity,
        ).apply { value = content }
    }

    /**
     * 创建区号+手机号字段
     *
     * @param content 手机号码
     * @param areaCode 区号
     * @return 区号+手机号字段
     */
    fun createRegionPhoneField(content: String, areaCode: String): FormField<*>{
        // The only factory that builds an AreaCodeValidator: the area code goes into the
        // validator, while content holds the number itself.
        return AreaCodeValidator(
            displayNameId = R.string.pff_sk_ovwyk,
            errorMessageId = R.string.sjo_ew_wepog,
            areaCode = areaCode,
            textKey = keyName,
        ).apply { value = content }
    }

    /**
     * 创建国家字段
     *
     * @param content 国家值
     * @param areaCode 区号（未使用）
     * @return 国家字段
     */
    fun createCountryField(content: String, areaCode: String): FormField<*>{
        return FieldValidator(
            displayNameId = R.string.egb_oa_adyhm,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.Fourth),
            textKey = keyPhone,
        ).apply { value = content }
    }

    /**
     * 创建验证码字段
     *
     * @param content 验证码
     * @return 验证码字段
     */
    fun createCodeField(content: String): FormField<*>{
        // Uses the same instruction resource as the postal field and is stored under keyCode.
        return RequiredTextRule(
            displayNameId = R.string.pdd_le_phsaz,
            instructionId = R.string.aka_ec_lwcrh,
            textKey = keyCode,
        ).apply { value = content }
    }

    /**
     * 创建地址字段
     */
    fun createAddressField(content: String): FormField<*>{
        // Same display name, error resource and keyName as the state, name-only and full-name
        // fields. This one validates with Kind.Fourth.
        return FieldValidator(
            displayNameId = R.string.pff_sk_ovwyk,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.Fourth),
            textKey = keyName,
        ).apply { value = content }
    }

    /**
     * 创建邮编字段
     */
    fun createZipField(content: String): FormField<*>{
        // Stored under keyRequired and validated with Kind.First.
        return FieldValidator(
            displayNameId = R.string.afz_ij_tviqv,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.First),
            textKey = keyRequired,
        ).apply { value = content }
    }

    /**
     * 创建州/省字段
     */
    fun createStateField(content: String): FormField<*>{
        // Differs from createAddressField only in validating with Kind.First instead of
        // Kind.Fourth.
        return FieldValidator(
            displayNameId = R.string.pff_sk_ovwyk,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.First),
            textKey = keyName,
        ).apply { value = content }
    }

    /**
     * 创建城市/地区字段
     */
    fun createCityField(content: String): FormField<*>{
        // Stored under keyBirthday with Kind.First.
        return FieldValidator(
            displayNameId = R.string.jun_xb_lviqv,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.First),
            textKey = keyBirthday,
        ).apply { value = content }
    }

    /**
     * 创建通用文本字段
     *
     * @param content 字段值
     * @param isNotNull 是否必填
     * @return 文本字段
     */
    fun createRequiredField(content: String, isNotNull: Boolean = true): FormField<*>{
        // The only factory that sets isRequired. It defaults to true, and passing false builds the
        // same field marked as not required.
        return FieldValidator(
            displayNameId = R.string.bun_gk_slbwp,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.First),
            isRequired = isNotNull,
            textKey = keyOptional,
        ).apply { value = content }
    }

    /**
     * 创建手机号字段
     *
     * @param content 手机号
     * @return 手机号字段
     */
    fun createPhoneField(content: String): FormField<*>{
        // Stored under keyState and validated with Kind.Fourth.
        return FieldValidator(
            displayNameId = R.string.kvd_fo_skanx,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.Fourth),
            textKey = keyState,
        ).apply { value = content }
    }

    /**
     * 创建名称字段（单一校验规则）
     */
    fun createNameOnlyField(content: String): FormField<*>{
        // Identical to createFullNameField except that it validates with Kind.Second alone.
        return FieldValidator(
            displayNameId = R.string.pff_sk_ovwyk,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.Second),
            textKey = keyName,
        ).apply { value = content }
    }

    /**
     * 创建名字+姓氏字段
     */
    fun createFullNameField(content: String): FormField<*>{
        // Two Kind values are listed, Second then Third, and FieldValidator receives them in that
        // order.
        return FieldValidator(
            displayNameId = R.string.pff_sk_ovwyk,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.Second, Kind.Third),
            textKey = keyName,
        ).apply { value = content }
    }

    /**
     * 创建生日字段
     */
    fun createBirthdayField(content: String): FormField<*>{
        // Shares keyEmail with createIdField, so both write their value under the same key.
        return FieldValidator(
            displayNameId = R.string.dgu_wt_eiphm,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.First),
            textKey = keyEmail,
        ).apply { value = content }
    }

    /**
     * 创建公司字段
     */
    fun createCompanyField(content: String): FormField<*>{
        return FieldValidator(
            displayNameId = R.string.xvv_eg_axnql,
            errorMessageId = R.string.sjo_ew_wepog,
            validationType = mutableListOf(Kind.Fourth),
            textKey = keyCompany,
        ).apply { value = content }
    }

    /**
     * 创建证件号字段
     */
    fun createIdField(content: String): FormField<*>{
        // The only field with error resource pjb_za_mlckz. Every other error-based factory here
        // uses sjo_ew_wepog.
        return FieldValidator(
            displayNameId = R.string.fei_ec_cuffx,
            errorMessageId = R.string.pjb_za_mlckz,
            validationType = mutableListOf(Kind.First),
            textKey = keyEmail,
        ).apply { value = content }
    }
}
