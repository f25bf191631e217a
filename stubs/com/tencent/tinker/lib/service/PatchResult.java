package com.tencent.tinker.lib.service;

/**
 * Stand-in for Tinker's patch result (Tinker is not served): no patch is ever applied.
 */
public class PatchResult {
}
