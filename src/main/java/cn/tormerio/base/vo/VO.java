package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * An item of a list from the server; lists of them are kept across a screen's re-creation.
 */
public class VO implements Serializable {
}
