/*
 * Catalog of attachment categories. Each constant pairs a string code with a description, a
 * maximum count and an onlyPhoto flag, and the description is read from resources while the enum
 * initializes. The three String-taking lookups scan the same fixed if-chain of codes and return a
 * field of the constant that matches. They are instance methods that ignore the receiver, so
 * calling them on any constant gives the same result. They differ on unknown codes: the
 * description lookup falls back to the income description, while the count and flag lookups fall
 * back to 0 and false.
 */
package com.lorbelia.loan.attachment.enumstate;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;

public enum AttachmentType {
    /**
     * Its code "-1" is absent from all three lookup chains, so looking up "-1" returns each
     * lookup's default, not this constant's values.
     */
    INSTANCE("-1", "", 0, false),
    /**
     * Each getString call runs once, when the enum class is first initialized, so whatever
     * ResourceUtils needs must be ready by then. The descriptions stay fixed after that unless
     * they are reassigned.
     */
    BUSINESS_LICENSE("6", ResourceUtils.getString(R.string.attachment_business_license), 3, false),
    INCOME_CERTIFICATE("7", ResourceUtils.getString(R.string.attachment_income_auth), 10, true),
    JOB_CERTIFICATE("27", ResourceUtils.getString(R.string.attachment_work_auth), 3, true),
    INSURANCE_CERTIFICATE("28", ResourceUtils.getString(R.string.attachment_policy_info_title1), 4, true),
    CAPITAL_PROOF_PIC("56", ResourceUtils.getString(R.string.attachment_purpose_auth), 3, false),
    MARRIAGE_CERTIFICATE("57", ResourceUtils.getString(R.string.attachment_marriage_auth), 2, true),
    /**
     * Has the largest maximum count, 15. The other real categories range from 2 to 10.
     */
    CENTRAL_BANK_CREDIT("65", ResourceUtils.getString(R.string.credit_report_title), 15, false),
    GUAR_CERTIFICATE("66", ResourceUtils.getString(R.string.attachment_policy_info_title), 4, true),
    BUSINESS_FIELD("67", ResourceUtils.getString(R.string.attachment_business_field), 5, true),
    MARRIAGE_PASSPORT("68", ResourceUtils.getString(R.string.attachment_passport), 2, true),
    OTHER("0", ResourceUtils.getString(R.string.attachment_other), 6, true),
    TRANSFER_PROOF("10", ResourceUtils.getString(R.string.attachment_transfer_proof), 3, false),
    LOAN_PURPOSE_PROOF("99", ResourceUtils.getString(R.string.attachment_loan_purpose), 3, false),
    HOUSE_PROPERTY_PROOF("98", ResourceUtils.getString(R.string.attachment_house_property_proof), 4, true);

    /**
     * Only the code is final. description, maxSize and onlyPhoto are public and mutable, and enum
     * constants are shared, so any assignment changes them for every user.
     */
    public final String type;
    public String description;
    public int maxSize;
    public boolean onlyPhoto;

    AttachmentType(String attachmentType, String description, int maxSize, boolean onlyPhoto) {
        this.type = attachmentType;
        this.description = description;
        this.maxSize = maxSize;
        this.onlyPhoto = onlyPhoto;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns maxSize under a different name. The String overload below returns the same value
     * looked up by code.
     */
    public int getMaxCount() {
        return maxSize;
    }

    public String getDescription() {
        return description;
    }

    public boolean isOnlyPhoto() {
        return onlyPhoto;
    }

    /**
     * Inside this method, the parameter type shadows the field, so type.equals compares the
     * argument while X.type reads each constant's code. A null argument throws
     * NullPointerException. For example, "0" returns OTHER's description, "99" returns the loan
     * purpose description, and an unknown code such as "abc" returns the income description.
     */
    public String getDescription(String type) {
        String returnDescription = INCOME_CERTIFICATE.getDescription();
        // The codes are distinct, so the order of the branches does not change any result. It only
        // decides how many comparisons run.
        if (type.equals(INCOME_CERTIFICATE.type)) {
            returnDescription = INCOME_CERTIFICATE.getDescription();
        } else if (type.equals(JOB_CERTIFICATE.type)) {
            returnDescription = JOB_CERTIFICATE.getDescription();
        } else if (type.equals(CAPITAL_PROOF_PIC.type)) {
            returnDescription = CAPITAL_PROOF_PIC.getDescription();
        } else if (type.equals(MARRIAGE_CERTIFICATE.type)) {
            returnDescription = MARRIAGE_CERTIFICATE.getDescription();
        } else if (type.equals(GUAR_CERTIFICATE.type)) {
            returnDescription = GUAR_CERTIFICATE.getDescription();
        } else if (type.equals(CENTRAL_BANK_CREDIT.type)) {
            returnDescription = CENTRAL_BANK_CREDIT.getDescription();
        } else if (type.equals(BUSINESS_LICENSE.type)) {
            returnDescription = BUSINESS_LICENSE.getDescription();
        } else if (type.equals(BUSINESS_FIELD.type)) {
            returnDescription = BUSINESS_FIELD.getDescription();
        } else if (type.equals(MARRIAGE_PASSPORT.type)) {
            returnDescription = MARRIAGE_PASSPORT.getDescription();
        } else if (type.equals(OTHER.type)) {
            returnDescription = OTHER.getDescription();
        } else if (type.equals(INSURANCE_CERTIFICATE.type)) {
            returnDescription = INSURANCE_CERTIFICATE.getDescription();
        } else if (type.equals(TRANSFER_PROOF.type)) {
            returnDescription = TRANSFER_PROOF.getDescription();
        } else if (type.equals(LOAN_PURPOSE_PROOF.type)) {
            returnDescription = LOAN_PURPOSE_PROOF.getDescription();
        } else if (type.equals(HOUSE_PROPERTY_PROOF.type)) {
            returnDescription = HOUSE_PROPERTY_PROOF.getDescription();
        }
        return returnDescription;
    }

    /**
     * Codes that do not match return 0. For example, "65" returns 15 and "-1" returns 0. A null
     * argument throws NullPointerException.
     */
    public int getMaxCount(String type) {
        int returnMaxCount = 0;
        if (type.equals(INCOME_CERTIFICATE.type)) {
            returnMaxCount = INCOME_CERTIFICATE.getMaxCount();
        } else if (type.equals(JOB_CERTIFICATE.type)) {
            returnMaxCount = JOB_CERTIFICATE.getMaxCount();
        } else if (type.equals(CAPITAL_PROOF_PIC.type)) {
            returnMaxCount = CAPITAL_PROOF_PIC.getMaxCount();
        } else if (type.equals(MARRIAGE_CERTIFICATE.type)) {
            returnMaxCount = MARRIAGE_CERTIFICATE.getMaxCount();
        } else if (type.equals(GUAR_CERTIFICATE.type)) {
            returnMaxCount = GUAR_CERTIFICATE.getMaxCount();
        } else if (type.equals(CENTRAL_BANK_CREDIT.type)) {
            returnMaxCount = CENTRAL_BANK_CREDIT.getMaxCount();
        } else if (type.equals(BUSINESS_LICENSE.type)) {
            returnMaxCount = BUSINESS_LICENSE.getMaxCount();
        } else if (type.equals(BUSINESS_FIELD.type)) {
            returnMaxCount = BUSINESS_FIELD.getMaxCount();
        } else if (type.equals(MARRIAGE_PASSPORT.type)) {
            returnMaxCount = MARRIAGE_PASSPORT.getMaxCount();
        } else if (type.equals(OTHER.type)) {
            returnMaxCount = OTHER.getMaxCount();
        } else if (type.equals(INSURANCE_CERTIFICATE.type)) {
            returnMaxCount = INSURANCE_CERTIFICATE.getMaxCount();
        } else if (type.equals(TRANSFER_PROOF.type)) {
            returnMaxCount = TRANSFER_PROOF.getMaxCount();
        } else if (type.equals(LOAN_PURPOSE_PROOF.type)) {
            returnMaxCount = LOAN_PURPOSE_PROOF.getMaxCount();
        } else if (type.equals(HOUSE_PROPERTY_PROOF.type)) {
            returnMaxCount = HOUSE_PROPERTY_PROOF.getMaxCount();
        }
        return returnMaxCount;
    }

    /**
     * Despite its name, this returns the onlyPhoto flag of the matched constant. For example, "7"
     * returns true, "6" returns false, and any unmatched code returns false.
     */
    public boolean getMust(String type) {
        boolean returnOnlyPhoto = false;
        if (type.equals(INCOME_CERTIFICATE.type)) {
            returnOnlyPhoto = INCOME_CERTIFICATE.isOnlyPhoto();
        } else if (type.equals(JOB_CERTIFICATE.type)) {
            returnOnlyPhoto = JOB_CERTIFICATE.isOnlyPhoto();
        } else if (type.equals(CAPITAL_PROOF_PIC.type)) {
            returnOnlyPhoto = CAPITAL_PROOF_PIC.isOnlyPhoto();
        } else if (type.equals(MARRIAGE_CERTIFICATE.type)) {
            returnOnlyPhoto = MARRIAGE_CERTIFICATE.isOnlyPhoto();
        } else if (type.equals(GUAR_CERTIFICATE.type)) {
            returnOnlyPhoto = GUAR_CERTIFICATE.isOnlyPhoto();
        } else if (type.equals(CENTRAL_BANK_CREDIT.type)) {
            returnOnlyPhoto = CENTRAL_BANK_CREDIT.isOnlyPhoto();
        } else if (type.equals(BUSINESS_LICENSE.type)) {
            returnOnlyPhoto = BUSINESS_LICENSE.isOnlyPhoto();
        } else if (type.equals(BUSINESS_FIELD.type)) {
            returnOnlyPhoto = BUSINESS_FIELD.isOnlyPhoto();
        } else if (type.equals(MARRIAGE_PASSPORT.type)) {
            returnOnlyPhoto = MARRIAGE_PASSPORT.isOnlyPhoto();
        } else if (type.equals(OTHER.type)) {
            returnOnlyPhoto = OTHER.isOnlyPhoto();
        } else if (type.equals(INSURANCE_CERTIFICATE.type)) {
            returnOnlyPhoto = INSURANCE_CERTIFICATE.isOnlyPhoto();
        } else if (type.equals(TRANSFER_PROOF.type)) {
            returnOnlyPhoto = TRANSFER_PROOF.isOnlyPhoto();
        } else if (type.equals(LOAN_PURPOSE_PROOF.type)) {
            returnOnlyPhoto = LOAN_PURPOSE_PROOF.isOnlyPhoto();
        } else if (type.equals(HOUSE_PROPERTY_PROOF.type)) {
            returnOnlyPhoto = HOUSE_PROPERTY_PROOF.isOnlyPhoto();
        }
        // Stays false when no branch matched, which includes INSTANCE's own code "-1".
        return returnOnlyPhoto;
    }
}
