/*
 * A number-placement puzzle screen: the player long-presses blocks in a pool and drops them on
 * grid cells, trying to make the board total, times a multiplier, equal a target that depends on
 * the level. onCreate loads the saved level, and initGame derives the grid size, target and hints
 * from it before it rebuilds the board, the pool and the views. Every drop, and every click on a
 * filled cell, first snapshots the board, pool and multiplier into a bounded history, so undo can
 * restore the state before the last change. gameBoard and availableNumbers are the state that all
 * handlers share, and updateUI repaints the cells and rebuilds the pool from them after each
 * change. A win advances the stored level and restarts, and a second preferences file counts
 * games, wins and the highest level reached.
 */
package com.dravabex.yijianasda

import android.content.ClipData
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

class MagicNumberGameActivity : AppCompatActivity() {

    /**
     * Holds gridSize×gridSize CardView cells, each wrapping a TextView tagged "cell_row_col";
     * updateUI and useHint find cells through that tag.
     */
    private lateinit var gameGrid: GridLayout
    /**
     * Rebuilt from availableNumbers on every updateUI, six blocks per row.
     */
    private lateinit var numberPool: GridLayout
    private lateinit var levelText: TextView
    private lateinit var hintButton: MaterialButton
    private lateinit var resetButton: MaterialButton
    private lateinit var backButton: MaterialButton
    private lateinit var undoButton: MaterialButton
    /**
     * Stores only "current_level", read in onCreate and written when the player moves on after a
     * win.
     */
    private lateinit var sharedPrefs: SharedPreferences
    private lateinit var statsPrefs: SharedPreferences

    /**
     * Drives grid size, target, hint count, number range and magic blocks in initGame and
     * generateMagicNumbers.
     */
    private var currentLevel = 1
    private var gridSize = 3 // Will be set based on current level: 3x3, 4x4, or 5x5
    private var targetSum = 15
    /**
     * Indexed [row][col]; 0 marks an empty cell, and any other value is a number block placed
     * there, possibly raised by the boost block. initGame replaces this array with one sized for
     * the level.
     */
    private var gameBoard = Array(gridSize) { Array(gridSize) { 0 } } // Dynamic board
    /**
     * The pool may hold duplicates; -1, 0 and 99 are the codes for the multiplier, boost and clear
     * blocks.
     */
    private var availableNumbers = mutableListOf<Int>()
    private var usedNumbers = mutableSetOf<Int>()
    /**
     * Reset per level by initGame: 3, 2 or 1 depending on grid size.
     */
    private var hintsLeft = 3
    
    // 魔法功能相关
    private var magicMultiplier = 1 // 魔法倍数（倍数器）
    /**
     * Keys "double", "boost" and "clear" are set to 1 or 0 by level in generateMagicNumbers and
     * emptied in initGame.
     */
    private var specialPowers = mutableMapOf<String, Int>() // 特殊魔法道具
    /**
     * Newest snapshot last; saveGameState keeps at most 10 and drops the oldest.
     */
    private val gameHistory = mutableListOf<GameState>() // 游戏历史记录（悔棋功能）
    
    // 游戏状态数据类
    private data class GameState(
        val board: Array<Array<Int>>,
        val numbers: List<Int>,
        val multiplier: Int
    )

    /**
     * Preferences load before initGame so that it reads the saved level, and initViews runs before
     * setupListeners because the listeners attach to those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_magic_number_game)

        sharedPrefs = getSharedPreferences("MagicNumberGame", MODE_PRIVATE)
        currentLevel = sharedPrefs.getInt("current_level", 1)
        // The figures the main screen shows.
        statsPrefs = getSharedPreferences("magic_game_stats", MODE_PRIVATE)

        initViews()
        setupListeners()
        initGame()
    }

    private fun initViews() {
        gameGrid = findViewById(R.id.gameGrid)
        numberPool = findViewById(R.id.numberPool)
        levelText = findViewById(R.id.levelText)
        hintButton = findViewById(R.id.hintButton)
        resetButton = findViewById(R.id.resetButton)
        backButton = findViewById(R.id.backButton)
        undoButton = findViewById(R.id.undoButton)
    }

    private fun setupListeners() {
        backButton.setOnClickListener {
            finish()
        }

        resetButton.setOnClickListener {
            showResetDialog()
        }

        hintButton.setOnClickListener {
            useHint()
        }
        
        undoButton.setOnClickListener {
            undoLastMove()
        }
    }

    /**
     * Worked values: level 1 gives 3×3, target 15 and 3 hints; level 5 gives target 27; level 6
     * gives 4×4 and target 30; level 15 gives 75; level 16 gives 5×5 and target 75; level 17 gives
     * 83.
     */
    private fun initGame() {
        // Set grid size based on level progression (3x3 → 4x4 → 5x5)
        when {
            currentLevel <= 5 -> {
                gridSize = 3
                targetSum = 15 + (currentLevel - 1) * 3
                hintsLeft = 3
            }
            currentLevel <= 15 -> {
                gridSize = 4
                targetSum = 30 + (currentLevel - 6) * 5  
                hintsLeft = 2
            }
            else -> {
                gridSize = 5
                targetSum = 75 + (currentLevel - 16) * 8
                hintsLeft = 1
            }
        }

        // Reset game state
        gameBoard = Array(gridSize) { Array(gridSize) { 0 } }
        // The board is resized before anything else because setupGameGrid, getCurrentSum and
        // updateUI all loop over gridSize, and the history must be emptied so undo cannot restore
        // a board of another size.
        gameHistory.clear()
        usedNumbers.clear()
        magicMultiplier = 1
        specialPowers.clear()

        // Generate magic numbers for current level
        generateMagicNumbers()

        // Setup grid and number pool
        setupGameGrid()
        // The grid is built first because updateUI finds cells by tag in it.
        setupNumberPool()
        updateUI()
        updateLevelDisplay()
        // Counted on every initGame, so a reset and a move to the next level each add a game as
        // well.
        addToStat("game_count")
    }

    /**
     * Read-modify-write increment; a missing key counts from 0, and apply writes the change in the
     * background.
     */
    private fun addToStat(key: String) {
        statsPrefs.edit().putInt(key, statsPrefs.getInt(key, 0) + 1).apply()
    }

    /**
     * Draws gridSize²+3 values with replacement, so duplicates are possible. Level 8, for example,
     * gives 19 values in 1..12 plus the three magic codes: 22 blocks in all.
     */
    private fun generateMagicNumbers() {
        availableNumbers.clear()

        // 随机生成数字（1-8开始，随等级增加而扩大）
        val maxNumber = when {
            currentLevel <= 5 -> 8
            currentLevel <= 15 -> 12
            else -> 15
        }
        val numberRange = 1..maxNumber

        // 生成数字块（比网格数量多3个）
        val normalNumbers = mutableListOf<Int>()
        for (i in 1..(gridSize * gridSize + 3)) {
            normalNumbers.add(numberRange.random())
        }

        // 魔法道具
        val magicBlocks = mutableListOf<Int>()
        // These codes never reach the board: placeNumber handles them before the branch that
        // writes a cell, so 0 can still mean an empty cell there.
        if (currentLevel >= 3) magicBlocks.add(-1) // 倍数器
        if (currentLevel >= 5) magicBlocks.add(0)  // 魔法加成
        if (currentLevel >= 8) magicBlocks.add(99) // 清零魔法

        availableNumbers.addAll(normalNumbers)
        availableNumbers.addAll(magicBlocks)
        // Shuffling mixes the magic blocks into the pool instead of leaving them at the end.
        availableNumbers.shuffle()
        
        // 设置可用魔法道具
        specialPowers["double"] = if (currentLevel >= 3) 1 else 0
        specialPowers["boost"] = if (currentLevel >= 5) 1 else 0
        specialPowers["clear"] = if (currentLevel >= 8) 1 else 0
    }

    /**
     * Column and row counts are set before the cells are added so that GridLayout fills them row
     * by row, in the same order as the tags.
     */
    private fun setupGameGrid() {
        gameGrid.removeAllViews()
        gameGrid.columnCount = gridSize
        gameGrid.rowCount = gridSize

        for (row in 0 until gridSize) {
            for (col in 0 until gridSize) {
                val cellView = createGridCell(row, col)
                gameGrid.addView(cellView)
            }
        }
        
        // 添加求和计算栏
        createSumDisplays()
    }
    
    /**
     * Called from updateUI after every change, so the current sum and multiplier shown always
     * follow gameBoard.
     */
    private fun createSumDisplays() {
        // 添加总和显示文本
        val instructionText = findViewById<TextView>(R.id.instructionText)
        instructionText.text = "🎯 目标总和: $targetSum | 当前总和: ${getCurrentSum()} | 魔法倍数: ${magicMultiplier}x"
    }
    
    /**
     * Empty cells add 0, and the multiplier applies to the whole total: cells 4, 5 and 6 with
     * multiplier 2 give 30.
     */
    private fun getCurrentSum(): Int {
        var sum = 0
        for (row in 0 until gridSize) {
            for (col in 0 until gridSize) {
                sum += gameBoard[row][col]
            }
        }
        return sum * magicMultiplier
    }

    /**
     * The listeners capture row and col, so each cell acts only on its own board entry; the
     * TextView's parent is this CardView, which is how updateUI reaches the background.
     */
    private fun createGridCell(row: Int, col: Int): CardView {
        val cell = CardView(this)
        cell.layoutParams = GridLayout.LayoutParams().apply {
            // Raw layout values, so these sizes are in pixels.
            width = 120
            height = 120
            setMargins(4, 4, 4, 4)
        }
        cell.radius = 8f
        cell.cardElevation = 4f
        cell.setCardBackgroundColor(ContextCompat.getColor(this, R.color.grid_cell_empty))

        val textView = TextView(this).apply {
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = android.view.Gravity.CENTER
            textSize = 18f
            setTextColor(Color.BLACK)
            tag = "cell_${row}_${col}"
        }
        cell.addView(textView)

        // Enable drop target functionality
        cell.setOnDragListener { _, event ->
            when (event.action) {
                // Returning true here registers the cell for the rest of this drag; without it the
                // cell would get no DROP or ENDED events.
                android.view.DragEvent.ACTION_DRAG_STARTED -> {
                    true
                }
                android.view.DragEvent.ACTION_DRAG_ENTERED -> {
                    cell.setCardBackgroundColor(ContextCompat.getColor(this, R.color.grid_cell_highlight))
                    true
                }
                android.view.DragEvent.ACTION_DRAG_EXITED -> {
                    updateCellBackground(cell, row, col)
                    true
                }
                android.view.DragEvent.ACTION_DROP -> {
                    // The clip text is number.toString() from createNumberBlock, so toInt restores
                    // the value, including the code -1.
                    val clipData = event.clipData
                    val draggedNumber = clipData.getItemAt(0).text.toString().toInt()
                    
                    // 保存当前状态用于悔棋
                    saveGameState()
                    
                    // The snapshot is taken before placeNumber so that undo returns to the state
                    // before this drop.
                    placeNumber(row, col, draggedNumber)
                    true
                }
                // Sent to every cell that accepted the drag, so all highlights clear even where
                // nothing was dropped.
                android.view.DragEvent.ACTION_DRAG_ENDED -> {
                    updateCellBackground(cell, row, col)
                    true
                }
                else -> false
            }
        }

        // Click to remove number
        cell.setOnClickListener {
            // Clicks on empty cells do nothing and push no snapshot.
            if (gameBoard[row][col] != 0) {
                saveGameState()
                removeNumber(row, col)
            }
        }

        return cell
    }

    /**
     * Each pool entry gets its own block, so duplicate values show as separate blocks.
     */
    private fun setupNumberPool() {
        numberPool.removeAllViews()
        numberPool.columnCount = 6

        availableNumbers.forEach { number ->
            val numberBlock = createNumberBlock(number)
            numberPool.addView(numberBlock)
        }
    }

    /**
     * The block's value travels only as clip text; the displayed label and colour come from the
     * code match below.
     */
    private fun createNumberBlock(number: Int): CardView {
        val block = CardView(this)
        block.layoutParams = GridLayout.LayoutParams().apply {
            width = 100
            height = 100
            setMargins(8, 8, 8, 8)
        }
        block.radius = 12f
        block.cardElevation = 6f

        // 根据数字类型设置不同的显示和颜色
        val (displayText, bgColor, textColor) = when (number) {
            -1 -> Triple("🔥×2", R.color.magic_fire, Color.WHITE)
            0 -> Triple("⭐+10", R.color.magic_star, Color.WHITE) 
            99 -> Triple("💥清零", R.color.magic_clear, Color.WHITE)
            else -> Triple(number.toString(), R.color.number_block, Color.WHITE)
        }

        block.setCardBackgroundColor(ContextCompat.getColor(this, bgColor))

        val textView = TextView(this).apply {
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            text = displayText
            gravity = android.view.Gravity.CENTER
            // The three magic codes get smaller text to fit their labels.
            textSize = if (number < 0 || number == 0 || number == 99) 14f else 16f
            setTextColor(textColor)
            setTypeface(null, android.graphics.Typeface.BOLD)
        }
        block.addView(textView)

        // Enable drag functionality
        block.setOnLongClickListener {
            // Create clip data for drag
            val clipData = ClipData.newPlainText("number", number.toString())
            val dragShadowBuilder = android.view.View.DragShadowBuilder(block)

            // Start the drag
            block.startDragAndDrop(clipData, dragShadowBuilder, block, 0)
            // Returning true consumes the long click, so no ordinary click follows it.
            true
        }

        return block
    }

    /**
     * The three magic codes act on the whole board and never occupy the dropped-on cell; row and
     * col matter only for ordinary numbers.
     */
    private fun placeNumber(row: Int, col: Int, number: Int) {
        // 处理特殊魔法道具
        when (number) {
            -1 -> {
                // 倍数器
                magicMultiplier = 2
                Toast.makeText(this, "🔥 魔法倍数器激活！所有数字效果翻倍！", Toast.LENGTH_SHORT).show()
            }
            0 -> {
                // 魔法加成
                for (i in 0 until gridSize) {
                    for (j in 0 until gridSize) {
                        // Only filled cells rise: cells 3 and 5 become 4 and 6, so the raw sum
                        // grows by the number of filled cells.
                        if (gameBoard[i][j] > 0) gameBoard[i][j] += 1
                    }
                }
                Toast.makeText(this, "⭐ 魔法加成！所有数字+1！", Toast.LENGTH_SHORT).show()
            }
            99 -> {
                // 清零魔法
                for (i in 0 until gridSize) {
                    for (j in 0 until gridSize) {
                        if (gameBoard[i][j] != 0) {
                            // Every cleared value goes back to the pool, so nothing on the board
                            // is lost.
                            availableNumbers.add(gameBoard[i][j])
                            gameBoard[i][j] = 0
                        }
                    }
                }
                Toast.makeText(this, "💥 清零魔法！网格已清空！", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // 如果有旧数字，放回池中
                if (gameBoard[row][col] != 0) {
                    // Only a number block takes the cell, so only then does the value it
                    // overwrites go back to the pool.
                    availableNumbers.add(gameBoard[row][col])
                }
                // Replacing a 7 with a 3, for example, returns the 7 to the pool and the 3 is
                // taken from it just below.
                gameBoard[row][col] = number
            }
        }
        
        // remove takes out only the first equal element, so one of several duplicate blocks is
        // used up; the clear block stays in the pool and can be dropped again.
        if (number != 99) { // 清零魔法不消耗数字块
            availableNumbers.remove(number)
            usedNumbers.add(number)
        }

        // The display is refreshed before the win check so that the sum on screen matches the one
        // being judged.
        updateUI()
        checkWinCondition()
    }

    /**
     * Returns the value to the pool; the multiplier and any boosts already applied stay as they
     * are.
     */
    private fun removeNumber(row: Int, col: Int) {
        val number = gameBoard[row][col]
        if (number != 0) {
            gameBoard[row][col] = 0
            availableNumbers.add(number)
            updateUI()
        }
    }

    private fun updateUI() {
        // Update grid cells
        for (row in 0 until gridSize) {
            for (col in 0 until gridSize) {
                // findViewWithTag may return null, and the ?. calls then skip that cell.
                val cell = gameGrid.findViewWithTag<TextView>("cell_${row}_${col}")
                // Both branches repaint the same way; updateCellBackground reads the board to pick
                // the colour.
                if (gameBoard[row][col] == 0) {
                    cell?.text = ""
                    updateCellBackground(cell?.parent as? CardView, row, col)
                } else {
                    cell?.text = gameBoard[row][col].toString()
                    updateCellBackground(cell?.parent as? CardView, row, col)
                }
            }
        }
        
        // Update sum display
        createSumDisplays()

        // Update number pool
        setupNumberPool()

        // Update hint button text
        hintButton.text = "💡 提示 ($hintsLeft)"
        // Disabled once the hints run out, so useHint is reached with zero hints only if the
        // button state is stale.
        hintButton.isEnabled = hintsLeft > 0
        
        // Update undo button
        undoButton.isEnabled = gameHistory.isNotEmpty()
    }

    /**
     * Picks the filled or empty colour from the board; a null cell is ignored.
     */
    private fun updateCellBackground(cell: CardView?, row: Int, col: Int) {
        cell?.let {
            val colorRes = if (gameBoard[row][col] != 0) {
                R.color.grid_cell_filled
            } else {
                R.color.grid_cell_empty
            }
            it.setCardBackgroundColor(ContextCompat.getColor(this, colorRes))
        }
    }

    /**
     * Only an exact match wins. With target 15, cells 4, 5 and 6 win, but the same cells under
     * multiplier 2 give 30 and only raise the warning; a sum under the target shows nothing.
     */
    private fun checkWinCondition() {
        val currentSum = getCurrentSum()
        if (currentSum == targetSum) {
            showWinDialog()
        } else if (currentSum > targetSum) {
            Toast.makeText(this, "⚠️ 当前总和超过目标！当前: $currentSum, 目标: $targetSum", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A win counts as soon as the dialog opens. The level advances only through the positive
     * button, max_level is raised only when passed, and the dialog cannot be cancelled, so the
     * player must choose one of the two.
     */
    private fun showWinDialog() {
        addToStat("win_count")
        AlertDialog.Builder(this)
            .setTitle("🎉 恭喜过关！")
            .setMessage("你成功完成了第 $currentLevel 关！\n\n准备挑战下一关吗？")
            .setPositiveButton("下一关") { _, _ ->
                currentLevel++
                sharedPrefs.edit().putInt("current_level", currentLevel).apply()
                if (currentLevel > statsPrefs.getInt("max_level", 1)) {
                    statsPrefs.edit().putInt("max_level", currentLevel).apply()
                }
                initGame()
            }
            .setNegativeButton("返回主菜单") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Restarts the same level; initGame also restores the hints and empties the undo history.
     */
    private fun showResetDialog() {
        AlertDialog.Builder(this)
            .setTitle("重置游戏")
            .setMessage("确定要重新开始当前关卡吗？")
            .setPositiveButton("确定") { _, _ ->
                initGame()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * The choice of block does not depend on the cell, so it is made against the first empty cell
     * in row-major order. Example: target 15, sum 9, remaining 6, pool [2, 7, 99]; the distances
     * are 4, 1 and 93, so 7 is chosen, but 7 > 6 and no hint is given. On ties minByOrNull keeps
     * the earlier block.
     */
    private fun useHint() {
        if (hintsLeft <= 0) {
            Toast.makeText(this, "没有剩余提示次数了！", Toast.LENGTH_SHORT).show()
            return
        }

        // 智能提示算法
        val currentSum = getCurrentSum()
        val remaining = targetSum - currentSum
        
        // 寻找最佳放置位置
        for (row in 0 until gridSize) {
            for (col in 0 until gridSize) {
                if (gameBoard[row][col] == 0) {
                    // 寻找最接近剩余差值的数字
                    val bestNumber = availableNumbers
                        .minByOrNull { kotlin.math.abs(it - remaining) }
                    
                    if (bestNumber != null && bestNumber <= remaining) {
                        // A hint is spent only when one is actually shown.
                        hintsLeft--
                        // updateUI repaints every cell, so the mark goes on after it.
                        updateUI()
                        val cell = gameGrid.findViewWithTag<TextView>("cell_${row}_${col}")
                        val cellView = cell?.parent as? CardView
                        // The mark lasts until the next updateUI repaints the cell.
                        cellView?.setCardBackgroundColor(ContextCompat.getColor(this, R.color.hint_highlight))
                        
                        val hintText = when(bestNumber) {
                            -1 -> "提示：这里可以放置2倍魔法！"
                            0 -> "提示：这里可以放置+10魔法！"
                            99 -> "提示：这里可以放置清零魔法！"
                            else -> "提示：这里可以放置数字 $bestNumber！"
                        }
                        Toast.makeText(this, hintText, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }
        }

        Toast.makeText(this, "当前没有明显的提示可用", Toast.LENGTH_SHORT).show()
    }

    private fun updateLevelDisplay() {
        levelText.text = "第 $currentLevel 关"
    }
    
    /**
     * Each row is copied, so later writes to gameBoard leave the snapshot unchanged, and toList
     * copies the pool; hintsLeft is not saved, so undo never returns a hint.
     */
    private fun saveGameState() {
        // 保存当前游戏状态用于悔棋功能
        val currentBoard = Array(gridSize) { row -> 
            Array(gridSize) { col -> gameBoard[row][col] } 
        }
        val currentNumbers = availableNumbers.toList()
        gameHistory.add(GameState(currentBoard, currentNumbers, magicMultiplier))
        
        // 限制历史记录数量
        if (gameHistory.size > 10) {
            gameHistory.removeAt(0)
        }
    }
    
    /**
     * Does nothing when the history is empty; updateUI also disables the undo button then.
     */
    private fun undoLastMove() {
        if (gameHistory.isNotEmpty()) {
            // Undo pops the newest snapshot and restores the board, the pool and the multiplier
            // from it.
            val lastState = gameHistory.removeAt(gameHistory.size - 1)
            // The board takes the snapshot's own array, which no other snapshot shares because
            // saveGameState copies every row.
            gameBoard = lastState.board
            availableNumbers.clear()
            availableNumbers.addAll(lastState.numbers)
            magicMultiplier = lastState.multiplier
            updateUI()
        }
    }
}
