/*
 * Shows the home screen of a number-puzzle game. It reads play statistics from the private
 * preferences file "magic_game_stats" and shows them in three text views. It starts
 * MagicNumberGameActivity from either the start button or the tutorial dialog, and its options
 * menu opens the tutorial or wipes the statistics. onCreate must bind the views before the
 * listeners and the stats refresh use them. onResume runs the refresh again so values changed
 * while this screen was covered appear on return.
 */
package com.dravabex.yijianasda

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton

/**
 * 主界面 - 魔法数字游戏入口
 */
class MainActivity : AppCompatActivity() {

    // UI控件
    private lateinit var startGameButton: MaterialButton
    /**
     * Each view field is lateinit and filled by initViews; reading one before onCreate has called
     * initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var bestScoreDisplay: TextView
    private lateinit var gameCountDisplay: TextView
    private lateinit var winCountDisplay: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // 初始化UI控件
        initViews()

        // 设置点击事件
        setupListeners()

        // 更新游戏统计信息
        updateGameStats()
    }

    private fun initViews() {
        startGameButton = findViewById(R.id.startGameButton)
        bestScoreDisplay = findViewById(R.id.bestScoreDisplay)
        gameCountDisplay = findViewById(R.id.gameCountDisplay)
        winCountDisplay = findViewById(R.id.winCountDisplay)
    }

    private fun setupListeners() {
        // 开始游戏
        startGameButton.setOnClickListener {
            // startActivity returns at once, so the fade-in below still starts on the button in
            // the same click, while the game screen is being opened.
            val intent = Intent(this, MagicNumberGameActivity::class.java)
            startActivity(intent)
            
            // 添加点击动画效果
            val clickAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
            startGameButton.startAnimation(clickAnimation)
        }
    }

    /**
     * 更新游戏统计信息显示
     */
    private fun updateGameStats() {
        val sharedPrefs = getSharedPreferences("magic_game_stats", MODE_PRIVATE)
        // Missing keys fall back to defaults, so a fresh or just-reset store shows level 1 with
        // zero games and zero wins rather than blank text.
        val highestLevel = sharedPrefs.getInt("max_level", 1)
        val gameCount = sharedPrefs.getInt("game_count", 0)
        val winCount = sharedPrefs.getInt("win_count", 0)

        bestScoreDisplay.text = "最高关卡: $highestLevel"
        gameCountDisplay.text = "游戏次数: $gameCount"
        winCountDisplay.text = "通关次数: $winCount"
    }

    /**
     * 显示游戏教程
     */
    private fun showGameTutorial() {
        val message = """
            🔮 数字魔法游戏 - 游戏教程
            
            📖 基本玩法：
            • 拖拽数字方块到网格中
            • 使每行每列的总和等于目标值
            • 完成所有行列目标即可过关
            
            🎯 游戏目标：
            • 填满所有网格空位
            • 每行数字总和等于行目标值
            • 每列数字总和等于列目标值
            
            🎮 操作方式：
            • 长按数字方块进行拖拽
            • 拖拽到网格空白位置放置
            • 点击已放置的数字可移除
            
            💡 小贴士：
            • 观察行列约束关系
            • 善用提示和撤销功能
            • 从约束最强的位置开始填充
        """.trimIndent()

        AlertDialog.Builder(this)
            .setTitle("🎯 游戏教程")
            .setMessage(message)
            .setPositiveButton("开始游戏") { _, _ ->
                val intent = Intent(this, MagicNumberGameActivity::class.java)
                startActivity(intent)
            }
            .setNegativeButton("知道了", null)
            .show()
    }

    /**
     * 重置游戏统计数据
     */
    private fun resetGameStats() {
        AlertDialog.Builder(this)
            .setTitle("⚠️ 确认重置")
            .setMessage("确定要重置所有游戏统计数据吗？此操作不可撤销。")
            .setPositiveButton("确定重置") { _, _ ->
                val sharedPrefs = getSharedPreferences("magic_game_stats", MODE_PRIVATE)
                // clear() removes every key in this preferences file, not just the three counters.
                // apply() writes to disk in the background but clears the in-memory values at
                // once, so the updateGameStats call that follows already reads the defaults.
                sharedPrefs.edit().clear().apply()
                updateGameStats()
                Toast.makeText(this, "游戏统计已重置", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * The action bar's menu opens the tutorial and the reset dialogs.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item ids are Menu.FIRST and Menu.FIRST + 1, and onOptionsItemSelected matches on the
        // same two values, so the ids here and there must change together.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "游戏教程")
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "重置统计")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ids other than the two handled ones go to the superclass and return its result; the two
        // handled ids reach the final return true, which marks the event as consumed.
        when (item.itemId) {
            Menu.FIRST -> showGameTutorial()
            Menu.FIRST + 1 -> resetGameStats()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // 每次回到主界面时更新统计信息
        updateGameStats()
    }

}
