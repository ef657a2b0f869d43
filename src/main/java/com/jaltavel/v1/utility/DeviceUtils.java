package com.jaltavel.v1.utility;

import java.io.File;

/**
 * Switches between the variants ("skins") the code carries. One configuration is chosen: a phone
 * with the search-tab main screen (notes, search, calendar, more), the theme skins (ThemeActivity), the first-run
 * guide, the full note menu with undo/redo, the dated, mood-carrying note header and the
 * stay-on-save editor (the header's save icon keeps the saved note open, read-only; a tap on the
 * page opens it for editing).
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    // ---------------------------------------------------------------- device
    public static boolean isPhone() {
        return true;
    }

    public static boolean isTablet() {
        return false;
    }

    public static boolean isFoldable() {
        return false;
    }

    public static boolean isLargeScreen() {
        return false;
    }

    public static boolean isSmallScreen() {
        return false;
    }

    public static boolean isLowEndDevice() {
        return false;
    }

    // ---------------------------------------------------------------- start and guide
    public static boolean isThemeEnabled() {
        return true;
    }

    public static boolean hasThemeColor() {
        return false;
    }

    public static boolean isGuideFlow() {
        return true;
    }

    public static boolean isOnboardingFlow() {
        return false;
    }

    public static boolean isIntroFlow() {
        return false;
    }

    public static boolean isMainGuideFlow() {
        return false;
    }

    /** The first-run guide counts as done once its start button is pressed. */
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isGuideSkipped() {
        return false;
    }

    // ---------------------------------------------------------------- main screen
    public static boolean isSearchTabStyle() {
        return true;
    }

    public static boolean isListStyle() {
        return false;
    }

    public static boolean isPaperStyle() {
        return false;
    }

    public static boolean isCategoryTabStyle() {
        return false;
    }

    public static boolean isIconTabStyle() {
        return false;
    }

    public static boolean shouldApplyToAllFolders() {
        return false;
    }

    public static boolean shouldApplyToCurrentFolder() {
        return true;
    }

    // ---------------------------------------------------------------- note cards and calendar
    public static boolean isCompactStyle() {
        return false;
    }

    public static boolean isDiaryStyle() {
        return false;
    }

    public static boolean isClassicStyle() {
        return false;
    }

    public static boolean isCardStyle() {
        return false;
    }

    public static boolean isRightIconStyle() {
        return false;
    }

    public static boolean isMoodMode() {
        return false;
    }

    public static boolean useSquareSelection() {
        return false;
    }

    // ---------------------------------------------------------------- note editor
    public static boolean showsUndoRedo() {
        return true;
    }

    public static boolean showsTextSave() {
        return false;
    }

    public static boolean hidesFormatBar() {
        return false;
    }

    public static boolean showsTitleKeyboard() {
        return false;
    }

    public static boolean isFullMenuStyle() {
        return true;
    }

    public static boolean isLiteMenuStyle() {
        return false;
    }

    public static boolean isCompactMenuStyle() {
        return false;
    }

    public static boolean isStayOnSaveStyle() {
        return true;
    }

    public static boolean isNoteDetailLayout() {
        return true;
    }

    public static boolean isTabletLayout() {
        return false;
    }

    public static boolean isDarkLayout() {
        return false;
    }

    public static boolean isCompactLayout() {
        return false;
    }

    public static boolean isWidgetLayout() {
        return false;
    }

    public static boolean supportsImageTint() {
        return false;
    }

    public static boolean isTapToEditDevice() {
        return false;
    }

    public static boolean isTapToEditSystem() {
        return false;
    }

    /** VIP fonts are listed (choosing one still needs a subscription). */
    public static boolean isFeatureEnabled() {
        return true;
    }

    // ---------------------------------------------------------------- share, import, backup
    public static boolean isBadgeHidden() {
        return false;
    }

    /** PDF sharing is a VIP feature. */
    public static boolean isPdfVipOnly() {
        return true;
    }

    public static boolean isFullWidthLayout() {
        return false;
    }

    public static boolean isRestrictedBuild() {
        return false;
    }

    public static boolean isLimitedBuild() {
        return false;
    }

    public static boolean isVideoImportHidden() {
        return false;
    }

    public static boolean isSyncEnabled() {
        return true;
    }

    public static boolean isPrimaryBrand() {
        return false;
    }

    public static boolean isSecondaryBrand() {
        return false;
    }

    /** Makes sure the backup folder exists before a local backup is written. */
    public static void prepareBackup() {
        new File(StoragePaths.getBackupDir()).mkdirs();
    }
}
