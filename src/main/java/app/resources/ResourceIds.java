/*
 * Holds static int arrays of attribute ids and nothing else. Eight arrays hold literal numbers,
 * and four are built from named R.attr entries. The comments on those four say the matching view
 * reads each attribute by its position, so inserting, removing or reordering an entry moves every
 * later attribute to a different index.
 */
package app.resources;

import com.tokoko.and.R;

public final class ResourceIds {
	/**
	 * Each literal array lists its values in ascending order, and some values occur in more than
	 * one array. For example, 2130968578 opens both attrsC and attrsE, and 2130970216 appears in
	 * attrsA, attrsE and attrsG.
	 */
	public static final int[] attrsA = {
		2130968660,
		2130968665,
		2130969225,
		2130969227,
		2130969645,
		2130969646,
		2130969724,
		2130970071,
		2130970080,
		2130970216,
		2130970227
	};
	
	public static final int[] attrsB = {
		2130968735,
		2130968736,
		2130968737,
		2130968738,
		2130968739,
		2130968740,
		2130968741,
		2130968742,
		2130969213
	};
	
	public static final int[] attrsC = {
		2130968578,
		2130968649,
		2130969226,
		2130969258,
		2130969269,
		2130969644
	};
	
	public static final int[] attrsD = {
		2130969033,
		2130969034,
		2130969035,
		2130969728
	};
	
	public static final int[] attrsE = {
		2130968578,
		2130968649,
		2130969039,
		2130969226,
		2130969259,
		2130969269,
		2130969644,
		2130970067,
		2130970216
	};
	
	/**
	 * The longest array, with thirty values. Its first value is the only one in the literal arrays
	 * below 2130968578.
	 */
	public static final int[] attrsF = {
		16842904,
		2130968669,
		2130968670,
		2130968671,
		2130968672,
		2130968673,
		2130968674,
		2130968675,
		2130968676,
		2130968677,
		2130968678,
		2130968679,
		2130968715,
		2130968716,
		2130968717,
		2130968718,
		2130968719,
		2130969204,
		2130969214,
		2130969215,
		2130969400,
		2130969564,
		2130969565,
		2130969566,
		2130969567,
		2130969568,
		2130969569,
		2130969570,
		2130970190,
		2130970298
	};
	
	public static final int[] attrsG = {
		2130969039,
		2130969257,
		2130969263,
		2130970063,
		2130970213,
		2130970216
	};
	
	public static final int[] attrsH = {
		2130968650,
		2130969235,
		2130969260,
		2130969261,
		2130969267,
		2130970127,
		2130970189
	};

	/** CustomerItemView's attributes, by the position it reads them at. */
	public static final int[] customerItemView = {
		R.attr.customerAvatarTextColor,
		R.attr.customerItemBackground,
		R.attr.customerImageBackground,
		R.attr.customerShowCheck,
		R.attr.customerShowRightIcon,
		R.attr.customerRightIcon
	};

	/** ButtonWithImageTextTitleView's attributes, by the position it reads them at. */
	public static final int[] buttonWithImageTextTitleView = {
		R.attr.imageButtonTint,
		R.attr.imageButtonHeight,
		R.attr.imageButtonImage,
		R.attr.imageButtonText,
		R.attr.imageButtonTextColor,
		R.attr.imageButtonTextAppearance,
		R.attr.imageButtonTitle,
		R.attr.imageButtonTitleAppearance,
		R.attr.imageButtonHidden
	};

	/** PaymentStepView's attributes, by the position it reads them at. */
	public static final int[] paymentStepView = {
		R.attr.paymentStepInfo,
		R.attr.paymentStepShowReceipt,
		R.attr.paymentStepShowLine,
		R.attr.paymentStepStatus,
		R.attr.paymentStepDate,
		R.attr.paymentStepLabel
	};

	/** OnboardingInvoiceStepsView's attributes, by the position it reads them at. */
	public static final int[] onboardingInvoiceStepsView = {
		R.attr.invoiceStepNumberColor,
		R.attr.invoiceStepBackground,
		R.attr.invoiceStepDescription,
		R.attr.invoiceStepImageBackground,
		R.attr.invoiceStepDone,
		R.attr.invoiceStepShowArrow,
		R.attr.invoiceStepImage,
		R.attr.invoiceStepNumber,
		R.attr.invoiceStepTitle
	};
}
